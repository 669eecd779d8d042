/*
 * Maps string keys to host entries for a room's slots.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.Map;

public class LiveCastSlotEntity  implements Serializable {

    public Map<String,LiveCastHostEntity> slots;
}
