/*
 * Two string-keyed maps of host entries, one for slots and one for viewers.
 */
package com.melbetra.phtt.entry;

import java.util.Map;

public class LiveSlotsEntity {

    public Map<String,LiveCastHostEntity>  slots;
    public Map<String,LiveCastHostEntity>  viewers;
}
