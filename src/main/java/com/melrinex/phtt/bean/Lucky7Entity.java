/*
 * Serializable holder whose long timestamps and counters default to zero and whose rank starts as
 * an empty string. The three string lists, today_winning and u_coin stay null until set.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class Lucky7Entity implements Serializable {
    public long c_t = 0;
    public long end_t = 0;
    public List<String> receive;
    public List<String> result;
    public List<String> result_log;
    public long res;
    public long round = 0;
    public long s_t = 0;
    public String today_winning;
    public String u_coin;
    public String rank = "";
    public long bonus = 0;
}
