/*
 * Serializable stream user profile: ids, name, avatars, gender, level, follower and following
 * counts, intro, background, idol flag, relation, role, frame and type; cp_img starts empty.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class LiveCastUserEntity implements Serializable {
    public String guid;
    public int id;
    public String username;
    public String avatar;
    public int gender;
    public int level;
    public int follower_number;
    public int following_number;
    public String intro;
    public String bg_image;
    public String avatar_small;
    public String is_idol;
    public int relation_status;
    public int my_role;
    public String frame_img;
    public String cp_img = "";
    public int type;
}
