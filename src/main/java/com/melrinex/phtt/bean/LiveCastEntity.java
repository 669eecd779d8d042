/*
 * Serializable summary of one stream: channel, title, group, live type, post status, cohost and
 * audience users and counts, friends on mic, and a usernames string. cohost_count and
 * audience_count are stored separately rather than computed from the list sizes.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LiveCastEntity implements Serializable {
    public String channel_id;
    public String title;
    public String group_id;
    public int live_type;
    public String group_name;
    public int post_status;
    public List<UserSimpleEntity> cohost_user;//连麦列表
    public int cohost_count;//连麦人数
    public int cohost_any;
    public int type;//0为直播
    public int audience_count;//观看人数
    public List<UserSimpleEntity> audience_user;//路人
    public List<UserSimpleEntity> onmic_friend;//好友

    public String usernames;
}
