/*
 * Groups raffle data: price tiers, prizes, a win log, the activity group id, coin, ticket and
 * credit balances, and the wheel count. The is_vip and has_fb_share flags are kept as ints.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RaffleEntity implements Serializable {

    public String since_id;
    public List<TimesEntity> price;
    public List<PrizeEntity> prize_list;
    public List<WinPrizeEntity> win_prize_log;

    //活动的组id
    public String ml_group_id;

    public String u_coin;
    public String tickets;

    /**
     * 用来判断是不是vip
     **/
    public int is_vip;

    public int prize_wheel_times;

    /**
     * 用来判断是否分享过
     **/
    public int has_fb_share;

    public int credit_balance;

}
