/*
 * Serializable apply list: a count, a type, a message and the applying host entries.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LivesHandsListEntity implements Serializable {

    public int apply_num;
    public int type;
    public String msg;
    public List<LiveCastHostEntity> apply_list;
}
