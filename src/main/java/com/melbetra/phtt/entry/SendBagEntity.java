/*
 * Serializable holder of ids, image strings, and sender and receiver name, avatar and guid
 * strings. It also carries a nested TotalGiftEntity and an int count.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SendBagEntity implements Serializable {

    public String id;
    public String title;
    public String pre_img;
    public String img_url;
    public String send_avatar;
    public String send_guid;
    public String receive_avatar;
    public String receive_username;
    public String receive_guid;
    public String send_username;
    public TotalGiftEntity statistics;
    public int num;

}
