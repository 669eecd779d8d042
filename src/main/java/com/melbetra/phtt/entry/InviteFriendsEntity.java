package com.melbetra.phtt.entry;

import java.io.Serializable;

/**
 * Invitation to a voice party or a live room; gender 1 means male.
 */
public class InviteFriendsEntity implements Serializable {
    public String channel_id;//语音派对/视频直播群id
    public String from;//邀请者id
    public String to;//被邀请者id
    public String title;//消息头
    public String avatar;//邀请者头像
    public String info;//消息详情面文
    public String username;//邀请者昵称
    public String result;//是否点击

    public int gender; //1男，其他女
}
