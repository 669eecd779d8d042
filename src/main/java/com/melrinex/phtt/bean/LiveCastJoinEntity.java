package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Data returned on joining a live room, including the tokens and the user's role.
 */
public class LiveCastJoinEntity implements Serializable {
    public String channel_key;
    public String channel_id;
    public String rtm_token;
    public int my_role;//身份标识：1：主播，2：主播备胎，3：游客上麦，4：游客不上麦，6：主播离麦中。status 来区分是否上麦
    public int live_type;//0=>视频直播 1=>语音
    public int cohost_any;//主播：是开放连麦：0 关1 开；观众：是否可以连麦 0 不能，1 可以
    public int is_apply_cohost;//是否可以申请上麦：0：关闭 ，1：可以
    public int post_status;//是否为主播开播状态：0：未开播，1-关播，2-休息，3-封禁
    public int short_id;
    public String title;
    public String description;
    public UserInfoEntity user_info;
}
