/*
 * Holds a concrete ArrayList of MomentDetailEntity items plus six string fields, including
 * since_id and t_id.
 */
package com.melrinex.phtt.bean;

import java.util.ArrayList;

/**
 * @ClassName MomentItemEntity
 */
public class MomentItemEntity {
    public String since_id;
    public String t_id;
    public String total_hot_post;
    public String d_source;
    public String end_toast;
    public String recommend_str;
    public ArrayList<MomentDetailEntity> list;
}
