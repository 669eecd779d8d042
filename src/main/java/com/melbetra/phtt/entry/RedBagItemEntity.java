/*
 * Serializable holder where cost and the two item counts are ints, while num and create_at stay
 * strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class RedBagItemEntity implements Serializable {

    public String user_id;
    public String username;
    public String avatar;
    public int cost;
    public String num;
    public String create_at;
    public int be_grab_item;
    public int total_item;
    public String prize_img;
    public String name;
    public String img;
    public String send_username;
    public String send_user;

}
