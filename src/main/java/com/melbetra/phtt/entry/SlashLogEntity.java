/*
 * Serializable log-entry holder with a long created_at and two int fields. It nests a
 * UserInfoEntity and an ImageEntity list, and serialization fails if either holds non-Serializable
 * objects.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SlashLogEntity implements Serializable {

    public long created_at;
    public String slash_money;
    public String image;
    public String title;
    public String desc;
    public String intro;
    public String type;
    public String username;
    public String avatar;
    public String guid;
    public String content;
    public String remark;
    public UserInfoEntity user_info;
    public List<ImageEntity> image_url;
    public String btn_text;
    public int hide_btn;
    public int menu;
    public String action_note;
}
