/*
 * Serializable page of AchievementEntity records with series, total and point counts, plus
 * since_id as its paging marker.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementListEntity implements Serializable {

    /***
     * 系列数量
     */
    public int series;
    /***
     * 总数
     */
    public int total;
    /***
     * 成就点
     */
    public int achievement_count;

    public String title;

    public String season;
    public int status;

    /**
     * 列表
     */
    public List<AchievementEntity> list;
    /**
     * 分页标识
     */
    public String since_id;

}
