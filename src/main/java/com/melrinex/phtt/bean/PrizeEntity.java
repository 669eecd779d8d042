/*
 * Describes a prize with id, image, code, number, coin and diamond amounts, title and type. It can
 * nest further prizes of the same shape in its own prize list.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeEntity implements Serializable {

    public String id;
    public String img;

    public String code;
    public List<PrizeEntity> prize;

    // 奖品编号
    public String num;
    // 金币
    public String u_coin;
    // 钻
    public String u_diamond;

    public String title;

    public String type;

    //该字段用于展示不同种类型奖
    public int sort_type = -1;

    /**
     * sort is a plain int that starts at 0, while sort_type above starts at -1. That lets an
     * entity whose sort_type was never assigned be told apart from one set to 0 or higher.
     */
    public int sort;

    //购物券信息
    public List<SkinMallEntity> voucher_num;

    public String game_url;
    public int credit_balance;

    public int times;
    public int prize_wheel_times;

    public String tickets;
}
