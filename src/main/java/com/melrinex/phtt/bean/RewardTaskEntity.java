/*
 * Holds one reward task or record: user, code, type, date, reward, star progress and money fields.
 */
package com.melrinex.phtt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardTaskEntity implements Serializable {

    public String avatar;
    public String account;
    public String user_id;
    public String username;
    public String streamer;
    public String code;
    public int type;
    public String date;
    public String reward;
    /**
     * Gson fills receive_star from the JSON key receive_start, or from receive_star when that
     * alternate key appears instead. If both keys appear, the later one wins. On output, Gson
     * writes the key receive_start.
     */
    @SerializedName(value = "receive_start", alternate = "receive_star")
    public int receive_star;
    public int target;
    public int current;
    public int star;
    public String title;
    public String schedule;
    public String receive_money;

}
