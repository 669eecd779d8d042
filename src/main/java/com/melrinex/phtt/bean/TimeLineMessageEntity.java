/*
 * Timeline message with an embedded EventEntity and an AudienceEntity list; unlike ShareMessage,
 * type and live_type are ints here, and there is no constructor.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class TimeLineMessageEntity {

    public String feed_id;
    public int type;
    public String title;
    public String image;
    public EventEntity eventEntity;
    public List<AudienceEntity> users;
    public String chat_id;
    public String create_time;

    public String guid;
    public String name;
    public String price;
    public String avatar;
    public String content;
    public int live_type;
    public String url;
    public String game_name;
}
