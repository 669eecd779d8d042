/*
 * Holds a sign string, an int version and a SlotEntity list.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class SlotsDetailEntity {

    public String sign;
    public int version;
    public List<SlotEntity> slots;
}
