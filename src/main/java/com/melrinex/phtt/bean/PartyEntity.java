/*
 * Serializable record of string fields plus a UserSimpleEntity. The audience and join totals are
 * stored as strings, so numeric use needs parsing. short_id sits beside id and channel_id.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName PartyEntity
 */
public class PartyEntity implements Serializable {
    public String channel_id;
    public String cover_image;
    public String live_url;
    public String user_id;
    public String live_type;
    public String id;
    public String title;
    public String live_highest_audience;
    public String replay_highest_audience;
    public String total_joined_times;
    public String type;
    public String quick_type;
    public String description;
    public String video;
    public UserSimpleEntity user_info;
    public String short_id;


}
