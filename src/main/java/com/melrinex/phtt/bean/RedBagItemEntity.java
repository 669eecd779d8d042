/*
 * Describes a red bag with its sender, total_item and opened be_grab_item counts, prize and item
 * details, cost and creation time. The counts are ints, while num is a string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class RedBagItemEntity implements Serializable {


    public String send_user;

    public String username;

    public String user_id;

    public String avatar;

    public int total_item;

    //打开的红包数
    public int be_grab_item;

    public String prize_img;

    public String img;

    public String name;

    public String num;

    public int cost;

    public String create_at;

    public String send_username;
}
