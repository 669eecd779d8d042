/*
 * Serializable holder of a float total, one nested RankEntity and a RankEntity list.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class RankRoomEntity implements Serializable {

    public float total_golds;
    public RankEntity user_info;
    public String up_time;
    public List<RankEntity> list;
}
