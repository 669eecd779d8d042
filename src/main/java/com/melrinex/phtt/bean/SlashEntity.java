/*
 * Serializable slash item whose money values mix float fields with string ones such as price and
 * remain_money.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SlashEntity implements Serializable {

    public int id;

    public String hero;

    public String skin_name;

    public float total_money;

    public String price;

    public String slash_times;

    public String remain_money;

    public float slash_money;

    /**
     * remain_size, slash_to_money and left_rate start non-null, as empty strings or "0", until
     * reassigned.
     */
    public String remain_size = "";

    public String level;

    public String img;

    public String fb_img;

    public String fb_group;

    public String code;

    public String slash_to_money = "";
    public String left_rate = "0";
    public long left_time;
    public int ss_id;

    public int slash_size;


}
