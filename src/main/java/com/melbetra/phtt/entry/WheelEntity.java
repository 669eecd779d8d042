/*
 * Serializable state of one wheel session: its owner, player count, coin values, end time, winner,
 * and lists of players, co-players and weeded-out player strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class WheelEntity implements Serializable {

    /**
     * Starts as an empty string, so it is non-null unless explicitly set to null.
     */
    public String owner = "";

    public int player_count;
    public int init_coin;
    public long end_time;
    public String content;
    public int reward_golds;
    public String win_user;
    public List<UserEntity> player;
    public List<UserEntity> coPlayer;
    public List<String> weed_out_player;

}
