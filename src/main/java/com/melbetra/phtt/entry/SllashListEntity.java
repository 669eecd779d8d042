/*
 * Serializable holder with one SlashEntity in ongoing beside a SlashEntity list, plus three
 * strings and an int.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SllashListEntity implements Serializable {
    public String video_url;
    public String fb_group;
    public String since_id;
    public int slash_times;
    public SlashEntity ongoing;
    public List<SlashEntity> list;
}
