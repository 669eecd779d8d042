/*
 * Serializable friend invite: title, avatar, channel, from and to strings, username, info, result
 * and gender.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class InviteFriendsEntity implements Serializable {
    public String title;
    public String avatar;
    public String channel_id;
    public String from;
    public String to;
    public String username;
    public String info;
    public String result;
    public int gender;
}
