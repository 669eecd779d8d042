/*
 * Summary of one live broadcast: id, type, title, cover, channel, counts, host info and the
 * waiting list.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class BroadCastEntity {

    public int id;
    public int live_type;
    public String title;
    public String cover_image;
    public String channel_id;
    public String game_name;
    public int count;
    public int audience_count;
    public UserInfoEntity user_info;
    public List<AudienceEntity> wait_list;
}
