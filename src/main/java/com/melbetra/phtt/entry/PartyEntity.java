/*
 * Serializable party listing with cover, title, owner, channel and playback fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class PartyEntity implements Serializable{
    public String id;
    public String cover_image;
    public String title;
    public String description;
    public String user_id;
    public String type;

    /**
     * short_id is separate from id, and counts such as live_highest_audience are strings rather
     * than numbers.
     */
    public String short_id;

    public String channel_id;
    public String live_url;
    public String replay_highest_audience;
    public String live_type;
    public String live_highest_audience;
    public String total_joined_times;
    public UserSimpleEntity user_info;
    public String video;
    public String quick_type;
}
