/*
 * Self-referencing holder in which select_option lists further Lucky7GameEntity values and
 * round_info nests another instance. One type therefore describes both the outer record and its
 * nested entries.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 幸运七
 */
public class Lucky7GameEntity implements Serializable {
    public String key;
    public String u_coin = "";
    public String rank;
    /**
     * receive starts as three comma-separated zeros and total_star starts as "0", so both hold
     * parseable text before anything assigns them.
     */
    public String receive = "0,0,0";
    public String today_winning;
    public String total_star = "0";
    public long c_t;
    public long end_t;
    public long s_t;
    public long round;
    public int date;
    public boolean isSelect;
    public int value;
    public List<Integer> price;
    public List<String> round_log;
    public List<String> receives;
    public List<Lucky7GameEntity> select_option;
    public List<Integer> last_result;
    public Lucky7GameEntity round_info;
    public String current_bet;
    public int current_money;

    public boolean anim = false;
}
