package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Serializable broadcast message; its type picks which of the many optional fields apply.
 */
public class BroadReceiveEntity implements Serializable {

    public String channel_id;

    /**
     * 类型
     * <p>
     * 0 观众进出房间
     * 1 主播下麦
     * 2观众上麦
     * 3主播更改标题等
     * 4 礼物特效  (所有人 包括在麦和不在麦)
     * 5 发送文本消息
     * 6 礼物跑道(全部房间)
     * 7 弹幕
     * 8 在线时长排序
     * 9设置发言人权限
     * 10违规开播
     * 14（type 14）抽奖开启或切换抽奖模式
     * 15（type 15）抽奖结束
     * 16（type 16）宝箱关闭
     * 17（type 17）个人实时单抽最高值
     * 18（type 18）奖池内容更新
     * 19（type 19）未中奖
     * 20 (type20) 聊天室发言更新
     * 21 转盘开启
     * 22.单人礼物连单
     */
    public int type;
    public String msg;
    public String content;
    public String sender_name;

    //以下是关于送礼物的字段
    public String host_name;//主播名字
    /**
     * Gift fields are only filled for gift types; for other types they stay null or zero.
     */
    public String guid;
    public String comment;
    public String sender_guid;
    public String receive_guid;
    public String receive_avatar;
    public String receive_username;
    public String send_guid;
    public String send_avatar;
    public String send_username;
    public String gift_guid;
    public String gift_name;
    public String gift_img;
    public int bag_id;
    public String bag_img;
    public String username;
    public int gem;
    public int is_grab;
    public int broad_type;
    /**
     * num defaults to 1, so a gift message with no count is treated as a single item.
     */
    public int num = 1;
    public int vip_level;
    public String sender_avatar;
    public int repeat;
    public int multiple;
    /**
     * 礼物 1:普通礼物
     */
    public int is_super;
    public int live_type;
    public int start_time;
    /**
     * 中奖结果展示字段
     * 奖品名称
     * 奖品展示图
     * 赢得倍率
     * 赢得钻石数
     */
    public String prize_title;
    /**
     * Win amounts are ints, unlike the long pool sum in the join entity.
     */
    public int win_coin;
    public int jackpot_pool_percent;
    public int switch_jackpot_game;


    //以下是排序的参数
    public long sortNum;
}
