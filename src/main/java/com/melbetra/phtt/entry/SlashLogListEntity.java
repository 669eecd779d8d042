/*
 * Serializable wrapper of a SlashLogEntity list with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SlashLogListEntity implements Serializable {
    public List<SlashLogEntity> list;
    public String since_id;
}
