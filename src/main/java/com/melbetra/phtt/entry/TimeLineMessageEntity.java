/*
 * Holds timeline message strings, two int fields, an AudienceEntity list and a nested EventEntity.
 * Unlike many holders here, it does not implement Serializable.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class TimeLineMessageEntity {
    public String name;
    public String avatar;
    public String content;
    public String url;
    public String create_time;
    public String feed_id;
    public String chat_id;
    public String title;
    public String image;
    public String price;
    public String guid;
    public int type;
    public List<AudienceEntity> users;
    public String game_name;

    public int live_type;

    public EventEntity eventEntity;
}
