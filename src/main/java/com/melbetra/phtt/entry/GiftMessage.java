/*
 * Gift payload whose num, type and file_type start at 1, 1 and 2 unless they are set; in
 * GiftDetailEntity, file_type 2 is gif.
 */
package com.melbetra.phtt.entry;

public class GiftMessage {
    public String gift_guid;
    public String name;
    public String url;
    public int num = 1;
    public int type = 1;
    public int file_type = 2;
}
