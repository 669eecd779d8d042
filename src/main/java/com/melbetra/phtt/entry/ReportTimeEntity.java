/*
 * Serializable holder of three int counters and two string fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class ReportTimeEntity implements Serializable {
    public int complete_num;
    public int get_coin;
    public String msg;
    public int to_next_time;
    public String get_cash;
}
