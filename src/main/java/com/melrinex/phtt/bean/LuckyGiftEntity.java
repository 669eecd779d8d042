/*
 * Serializable record that keeps coin amounts and the multiple as strings. luck_winner nests a
 * list of the same type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LuckyGiftEntity implements Serializable {
    public String hostname;
    public String username;
    public String gift_name;
    public String gift_image;
    public String avatar;
    public String user_id;
    public String cost_coin;
    public String win_coin;
    public String multiple;
    public long timestamp;
    public List<LuckyGiftEntity> luck_winner;
}
