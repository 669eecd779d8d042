/*
 * Serializable holder of counters, strings and three lists. Java serialization throws
 * NotSerializableException if any list holds an element whose class is not Serializable.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class RaffleEntity implements Serializable{

    public String u_coin;//粉钻
    public int prize_wheel_times;
    public String since_id;
    public String ml_group_id;
    public String tickets;//拥有次数
    public int has_fb_share;//是否分享
    public List<TimesEntity> price;
    public List<PrizeEntity> prize_list;
    public List<WinPrizeEntity> win_prize_log;



}
