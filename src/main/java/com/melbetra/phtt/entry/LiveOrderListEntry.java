/*
 * A list of order entries together with a version number.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class LiveOrderListEntry {

    public List<LiveOrderEntry> list;
    public int version;
}
