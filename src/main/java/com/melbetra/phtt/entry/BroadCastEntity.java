/*
 * One broadcast room summary: title, cover, channel, audience count, a UserInfoEntity and a
 * wait_list of audience entries.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class BroadCastEntity {
    
    public int id;
    public String title;
    public String cover_image;
    public String channel_id;
    public int audience_count;
    public UserInfoEntity user_info;
    public List<AudienceEntity> wait_list;
}
