/*
 * Serializable leaderboard entry with value, order, user, timer, campaign and channel fields;
 * leaderboard nests entries of the same type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LeaderBroadEntity implements Serializable {
    public String value;
    public int order;
    public String avatar;
    public String username;
    public long timer;
    public CampaginEntity info;
    public String timer_desc;
    public String guid;
    public List<LeaderBroadEntity> leaderboard;
    public String channel_id;
    public int live_type;
    public int anonymous_status;
}
