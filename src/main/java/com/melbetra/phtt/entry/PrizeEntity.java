/*
 * Serializable prize record; tickets and u_coin are strings, while the two times counters are
 * ints.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class PrizeEntity implements Serializable {
    public String code;
    public String type;
    public String title;
    public String id;
    public String img;

    public int times;

    public String tickets;

    public String u_coin;

    public int prize_wheel_times;
}
