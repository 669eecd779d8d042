/*
 * Serializable wrapper: a SlashEntity list, one separate ongoing SlashEntity, plus since_id,
 * slash_times, video_url and fb_group.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SllashListEntity implements Serializable {

    public List<SlashEntity> list;
    public SlashEntity ongoing;
    public String since_id;
    public int slash_times;
    public String video_url;
    public String fb_group;
}
