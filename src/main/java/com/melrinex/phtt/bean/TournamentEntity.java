/*
 * Serializable tournament record that nests itself through level_info, so one class describes both
 * the tournament and each level row; win_prize_log holds WinPrizeEntity entries.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class TournamentEntity implements Serializable {

    public String channel_id;
    public boolean is_join;
    public int live_type;
    public int player;
    public int level;


    public List<WinPrizeEntity> win_prize_log;
    public List<TournamentEntity> level_info;


    public int user_level;
    public int self_level;
    public int total_level;
    public boolean is_free;
    public int price;
}
