/*
 * Serializable event record with time fields, flags and a cohost list. usernames starts as an
 * empty StringBuffer per instance, so text can be appended without creating it first.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class EventEntity  implements Serializable{
    public String guid;
    public String user_id;
    public String date;
    public String time;
    public long event_datetime;
    public String title;
    public String description;
    public String group_name;
    public boolean is_follow;
    public boolean in_family;
    public boolean is_cohost;
    public List<UserSimpleEntity> cohost;
    public StringBuffer usernames=new StringBuffer();
    public String channel_id;
    public String channel_title;
}
