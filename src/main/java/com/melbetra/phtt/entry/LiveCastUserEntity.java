/*
 * Serializable user record: ids, name, avatar and image URLs, gender, level, relation and role
 * codes, an idol flag kept as a string, intro, and follower and following counts.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class LiveCastUserEntity implements Serializable {

    public String guid;
    public int id;
    public int type;
    public String username;
    public String avatar;
    public String avatar_small;
    public String bg_image;
    public String frame_img;
    public int gender;
    public int level;
    public int relation_status;
    public int my_role;
    public String is_idol;
    public String intro;
    public int follower_number;
    public int following_number;
}
