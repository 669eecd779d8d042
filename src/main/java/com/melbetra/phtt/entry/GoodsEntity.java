/*
 * Holds one store item. img starts as an empty string, so it is non-null until assigned, while the
 * other strings start null. price, tickets and u_gold are strings and must be parsed before use in
 * arithmetic.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    public String id;
    public String period;
    public String room_digit;
    public String title;
    public String img_url;
    public String img = "";
    public String pre_img;
    public String price;
    public String type;
    public String tickets;
    public String u_gold;
    public int num;
    public boolean select;
    public int menu;
    public int is_buy;
    public int is_use;
    public int enter_type;
    public int has_num;
    public int digit_length;
    public int gift_level;
}
