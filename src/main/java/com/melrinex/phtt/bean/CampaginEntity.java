package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * saas 活动
 */
public class CampaginEntity implements Serializable {

    /**
     * id
     */
    public String id;
    /**
     * 活动标题
     */
    public String title;
    /**
     * 活动开始时间
     */
    public long begin_time;
    /**
     * 活动结束时间
     */
    public long end_time;
    /**
     * 活动banner
     */
    public String banner;

    /**
     * Defaults to empty so that callers may test the channel without a null check.
     */
    public String channel_id = "";

    /**
     * live_type stays 0 when it is absent.
     */
    public int live_type;
    /**
     * 活动描述
     */
    public String description;

    /**
     * 活动类型：1：聊天室
     */
    public String category;

    /**
     * 活动状态，0:已结束, 1:未开始 2:进行中
     */
    public int status;
    /**
     * 创建时间
     */
    public long created_at;
    /**
     * 报名按钮名称
     */
    public String join_campaign;
    /**
     * 排行榜奖励
     */
    public List<LeaderPrizeEntity> prize;
    /**
     * 排行榜使用规则
     */
    public String terms;

    /**
     * 小于等于1张不展示
     * 大于1张展示
     */
    public List<AdvertiseEntity> multiple_banner;
    /**
     * 是否参与直播 0:否 1:是
     */
    public int livestream;

    /**
     * 排行榜规则
     */
    public String content;

    /**
     * 如何加入活动
     */
    public String how_to_join;
}
