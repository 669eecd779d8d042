/*
 * Flat record of string fields, a long time value and an int type, with a mentions string array
 * kept beside the tag_users string.
 */
package com.melrinex.phtt.bean;

public class NotificationEntity {
    public String id;
    public String img;
    public String avatar;
    public String nickname;
    public int type;
    public String feedId;
    public String username;
    public String guid;
    public String tag_users;
    public String[] mentions;
    public long time;
    public String content;

}
