/*
 * Serializable item holder with float money amounts alongside string ones. remain_size,
 * slash_to_money and left_rate start as empty strings, while every other string field starts null.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SlashEntity implements Serializable {

    public int id;
    public String skin_name;
    public String level;
    public String img;
    public float slash_money;
    public float total_money;
    public String remain_size = "";
    public String slash_times;
    public String slash_to_money = "";
    public int slash_size;
    public String price;
    public String left_rate = "";
    public String fb_img;
    public String remain_money;
    public String code;
    public String hero;
    public String fb_group;

    public long left_time;// 秒
    public int ss_id;
}
