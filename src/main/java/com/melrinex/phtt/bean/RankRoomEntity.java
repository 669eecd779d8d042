/*
 * Holds room ranking rows, a float total_golds, up_time and a user_info RankEntity that holds one
 * extra entry of the same shape.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RankRoomEntity implements Serializable {

    public List<RankEntity> list;
    public float total_golds;
    public String up_time;
    public RankEntity user_info;
}
