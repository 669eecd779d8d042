/*
 * One time-slot row of weekly hot and normal post counts.
 */
package com.melbetra.phtt.entry;

/**
 * 时间段内的 参数
 */
public class AnalyticsListEntity {
    public String time_section;
    public int week_hot_post;
    public int week_normal_post;

}
