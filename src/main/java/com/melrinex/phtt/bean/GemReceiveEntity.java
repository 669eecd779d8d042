package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Gift and lucky-egg notification. sortNum orders the queued items; type 0 means no prize.
 */
public class GemReceiveEntity implements Serializable {
    public long sortNum;
    public String send_guid;// 赠送者guid 字符串
    public String msg;   // 下方通知展示的内容
    public String send_username;  // 赠送者username 字符串
    public String send_avatar;  // 赠送者浅亲头像 字符串
    public String receive_guid;  // 收到礼物者 guid 字符串
    public String receive_username;  // 收到礼物者 username 字符串
    public String receive_avatar;  // 收到礼物者 avatar 字符串
    public String gift_guid;  // 幸运蛋 id 字符串
    public String gift_img;  // 幸运蛋 背景图 字符串
    public int gem;  // 购买幸运蛋的钻石值 数字
    public String prize_title;  // 礼物内容 字符串
    public int bag_id;  // 礼物id 数字
    public String bag_img;   // 礼物图 字符串
    public String comment;  // 购买评论 字符串
    public int is_grab;  // 是否为抢幸运蛋(1为抢 ,否则0) 数字
    public int repeat;   // 发出弹窗重复次数 数字
    public int type; // 0不中奖，1中奖 数字
    /**
     * An empty string when type is 0.
     */
    public String channel_id;// live 频道号 当type为0时为""

    /**
     * The sender_* fields hold the same data as the send_* fields, under different keys.
     */
    public String sender_guid;// 赠送者guid 字符串
    public String sender_name;  // 赠送者username 字符串
    public String sender_avatar;  // 赠送者浅亲头像 字符串

    public int live_type;// 直播类型 1=视频 2=audio
    public int start_time;// 直播开始时间 时间戳格式

}
