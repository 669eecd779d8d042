/*
 * Serializable totals: luck_pool_coin is a long, jackpot_pool_percent an int, and diamonds and
 * golds are strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class TotalGiftEntity implements Serializable{
    public String diamonds;
    public long luck_pool_coin;
    public RoomLevelEntity room_level;
    public String gift;
    public String golds;
    public int jackpot_pool_percent;
}
