/*
 * Holds one ranking row, with rank, level and total_coin stored as strings. The only constructor
 * sets every field except gender, which stays 0 until it is assigned directly.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class GolabRankEntity implements Serializable {
    public String rank;
    public String avatar;
    public String user_name;
    public int gender;
    public int vip;
    public String level;
    public String total_coin;

    public GolabRankEntity(String rank, String avatar, String user_name, int vip, String level, String total_coin) {
        this.rank = rank;
        this.avatar = avatar;
        this.user_name = user_name;
        this.vip = vip;
        this.level = level;
        this.total_coin = total_coin;
    }


}
