/*
 * Serializable record of one lottery: counts, slots, winner and voucher fields.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class FansLotteryEntity implements Serializable{
    /**
     * These explicit zeros equal Java's int default, so both counts start at 0 either way.
     */
    public int init_coin = 0;
    public int player_count = 0;

    public String lottery_name;
    public String win_username;
    public String win_avatar;
    public int total_slot;
    public String voucher_level; //优惠券等级
    public String win_user;
    public int win_slot;
    public int voucher_num;
    public String owner;
    public int start_time;
}
