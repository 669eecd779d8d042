/*
 * Serializable room record; password is an int here, not a string, and live_type, audience_count
 * and week_show_level are ints too.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class UnionRoomEntity implements Serializable  {

    public String channel_id;
    public String title;
    public String family_nickname;
    public String type;
    public String cover_image;
    public int live_type;
    public String user_id;
    public String role;
    public String country;
    public int audience_count;
    public int week_show_level;
    public int password;
}
