/*
 * Serializable data for joining a live channel: channel id and key, title, description, type, a
 * user info object, the caller's role, cohost flags, a short id and an RTM token.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class LiveCastJoinEntity  implements Serializable {

    public String channel_id;
    public String channel_key;
    public String title;
    public String description;
    public int live_type;
    public UserInfoEntity user_info;
    public int post_status;
    public int my_role;
    public int is_apply_cohost;
    public int cohost_any;
    public int short_id;
    public String rtm_token;
}
