/*
 * Serializable holder of one event's fields, including a cohost list of UserSimpleEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class EventEntity implements Serializable {
    public String date;
    public String time;
    public String guid;
    public String user_id;
    public String title;
    public String type;
    public boolean is_follow;
    public String description;
    public String group_name;
    public long event_datetime;
    public boolean in_family;
    public String channel_id;
    public String channel_title;
    public List<UserSimpleEntity> cohost;//家族艺人列表
    public boolean is_mine;
    public boolean is_cohost;
    /**
     * Starts as an empty buffer on every instance, so callers can append without a null check.
     */
    public StringBuffer usernames = new StringBuffer();
}
