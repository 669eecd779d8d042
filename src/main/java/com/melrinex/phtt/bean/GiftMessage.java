/*
 * Gift message fields; num and type start at 1, file_type at 2.
 */
package com.melrinex.phtt.bean;

public class GiftMessage {
    public String gift_guid;
    public int num = 1;
    public int type = 1;
    public String url;
    public int file_type = 2;
    public String name;

}
