/*
 * State of one wheel game round: players, a string list of weeded-out players, coins, owner,
 * winner and end time.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelEntity implements Serializable {


    public String content;
    public List<String> weed_out_player;
    public List<UserEntity> player;
    public int player_count;
    public int init_coin;
    public int reward_golds;
    public String owner  = "";
    public String win_user;
    /**
     * coPlayer starts as an empty list, unlike player, which stays null until set.
     */
    public List<UserEntity> coPlayer = new ArrayList<>();
    public long end_time;
}
