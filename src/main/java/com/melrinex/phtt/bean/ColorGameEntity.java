/*
 * Serializable holder with no methods. s_t, end_t and c_t are longs, round is an int, and every
 * other field is a string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ColorGameEntity implements Serializable{
    public String bet_info;
    public String gem_bet_info;
    public String res;
    public int round;
    public String rank;
    public String l_res;
    public String receive;
    public String g_r;
    public long s_t;
    public long end_t;
    public String gem_rank;
    public long c_t;
}
