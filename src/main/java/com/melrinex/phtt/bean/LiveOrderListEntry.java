/*
 * Wraps a list of LiveOrderEntry items together with an int version value.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class LiveOrderListEntry {
    public List<LiveOrderEntry> list;
    public int version;
}
