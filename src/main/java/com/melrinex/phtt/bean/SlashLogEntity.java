/*
 * Serializable log row with avatar and username strings, text fields, an ImageEntity list, button
 * fields and an embedded UserInfoEntity; created_at is a long, and slash_money is a string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SlashLogEntity implements Serializable {

    public long created_at;
    public String avatar;
    public String username;
    public String title;
    public String image;
    public String desc;
    public String content;
    public String type;
    public String intro;

    public List<ImageEntity> image_url;
    public int hide_btn;
    public String btn_text;
    public String slash_money;
    public int menu;
    public String remark;
    public String action_note;

    public String guid;
    public UserInfoEntity user_info;
}
