/*
 * A list of BroadCastEntity rooms together with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class BroadCastListEntity {
    public String since_id;
    public List<BroadCastEntity> list;
}
