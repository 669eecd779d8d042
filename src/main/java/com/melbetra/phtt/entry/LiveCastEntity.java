/*
 * Serializable description of one live channel: its ids, type, title, audience and cohost counts,
 * post status, group name and id, and lists of cohost, audience and on-mic users as simple user
 * entries.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LiveCastEntity  implements Serializable {

    public int type;
    public String channel_id;
    public int live_type;
    public String title;
    public int audience_count;
    public int cohost_any;
    public int cohost_count;
    public int post_status;

    public String usernames;
    public List<UserSimpleEntity> cohost_user;
    public List<UserSimpleEntity> audience_user;
    public String group_name;
    public String group_id;
    public List<UserSimpleEntity> onmic_friend;
}
