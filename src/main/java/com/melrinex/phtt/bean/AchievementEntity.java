/*
 * Serializable record for one achievement that tracks progress as current_progress out of
 * total_progress. The prize text starts as an empty string rather than null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementEntity implements Serializable {
    /**
     * 成就id
     */
    public int id;
    /**
     * 成就标题
     */
    public String title;
    /**
     * 成就目标
     */
    public String target;
    /**
     * 成就奖励
     */
    public String prize = "";
    /**
     * 状态用途待定
     */
    public int status;
    /**
     * 当前已完成的
     */
    public int current_progress;
    /**
     * 完成进度
     */
    public int total_progress;
    public int total_series;

    /**
     * This field holds the same type, so one achievement record can carry another one inside it.
     * It stays null unless something assigns it.
     */
    public AchievementEntity task;
    /**
     * 已解锁标识
     */
    public int is_own;
    /**
     * 成就系列
     */
    public int series;

    /***
     * 成就点
     */
    public int point;
    public int value;
    /**
     * 徽章
     */
    public List<String> img;

}
