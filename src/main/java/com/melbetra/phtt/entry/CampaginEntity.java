/*
 * Serializable campaign record: texts, banner images, prize entries, begin, end and creation times
 * as longs, and status and type flags.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class CampaginEntity implements Serializable {

    public List<LeaderPrizeEntity> prize;

    public String id;
    public String title;
    public String terms;
    public String banner;
    public long begin_time;
    public long end_time;
    public String description;
    public String category;
    public String how_to_join;
    public String content;
    /**
     * Starts as an empty string rather than null, so isEmpty can be called on it without a null
     * check.
     */
    public String channel_id = "";//广告图跳转房间id
    public String join_campaign;
    public int livestream;
    public int live_type;
    public int status;
    public long created_at;
    public List<AdvertiseEntity> multiple_banner;
}
