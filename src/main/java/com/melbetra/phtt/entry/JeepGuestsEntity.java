/*
 * Holds one guest entry; frame_img starts as an empty string rather than null, and isMic is a
 * separate boolean flag.
 */
package com.melbetra.phtt.entry;

public class JeepGuestsEntity {
    public String guid;
    public String username;
    public String nickname;
    public String avatar;
    public String avatar_small;
    public int gender;
    public String frame_img="";
    public int level;
    public int my_role;// 角色  1 =会长 2= 嘉賓
    public boolean isMic;
}
