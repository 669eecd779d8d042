/*
 * One page of feed posts plus paging and display strings; since_id is a String here.
 */
package com.melbetra.phtt.entry;

import java.util.ArrayList;

public class MomentItemEntity {
    public String t_id;
    public String total_hot_post;
    public String since_id;
    public String end_toast;
    public String recommend_str;
    public String d_source;
    public ArrayList<MomentDetailEntity> list;
}
