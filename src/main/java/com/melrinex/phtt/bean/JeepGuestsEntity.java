/*
 * One guest entry: ids, avatars, mic flag, gender, names, level and role; frame_img, cp_img and
 * club_nickname start as empty strings, not null.
 */
package com.melrinex.phtt.bean;

public class JeepGuestsEntity {
    public String guid;
    public String avatar;
    public String avatar_small;
    public boolean isMic;
    public int gender;
    public String nickname;
    public String username;
    public int level;

    public int my_role;
    public String frame_img = "";
    public String cp_img = "";
    public String club_nickname = "";
}
