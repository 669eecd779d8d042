/*
 * Describes one store item as serializable public fields: description, images, price and balance
 * strings, counts, sponsor, entry-animation file fields, sub items, time values, mode and flags
 * for selection and use.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsEntity implements Serializable {
    /**
     * goods_description, img and total_price start as empty strings, so they are non-null even
     * when never set.
     */
    public String goods_description = "";
    public String id;
    public String img = "";
    public String img_url;

    public String price;
    public String room_digit;
    public int num;
    public String tickets;
    public String title;
    public String type;
    public int is_buy;//1维购买成功
    public String period;
    public int has_num;
    public String sponsor_avatar;
    public String sponsor_text;
    public int sponsor_type;//1是系统 2是主播分享者
    public int menu;
    public String level;
    public String enter_file_type_md5;
    public int enter_file_type;
    /**
     * No default, so sub_ids is null until assigned.
     */
    public List<SpecialSubEntity> sub_ids;
    public boolean select;
    public int is_use;//是否使用1
    public int enter_type;
    public int digit_length;
    public String pre_img;
    public String u_gold;//账户余额
    public String total_price = "";
    public int launch_time;
    public int unload_time;
    public String mode_type;//首页房管适配模式
    public int gift_level;

}
