/*
 * Describes one sent bag item: sender and receiver identity and avatars, image and preview image,
 * title, count, and a TotalGiftEntity statistics object. That object must also be serializable
 * whenever this one is serialized.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SendBagEntity implements Serializable {

    public String id;
    public String send_guid;
    public String send_username;
    public String send_avatar;
    public String receive_guid;
    public String receive_username;
    public String receive_avatar;
    public String img_url;
    public String pre_img;
    public String title;
    public int num;
    public TotalGiftEntity statistics;

}
