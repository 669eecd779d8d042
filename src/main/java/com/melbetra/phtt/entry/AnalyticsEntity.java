/*
 * Carries posting statistics: weekly hot and normal post ratios, totals, an update time and
 * per-time-slot rows in graphic_data.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class AnalyticsEntity {
    public String updated_at;
    public float week_hot_post_per;
    public float week_normal_post_per;
    public List<AnalyticsListEntity> graphic_data;
    public String total_cold;
    public String week_total;
}
