/*
 * Pairs a list of LivePicEntry items with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LivePicListEntry implements Serializable {
    public List<LivePicEntry> list;
    public String since_id;
}
