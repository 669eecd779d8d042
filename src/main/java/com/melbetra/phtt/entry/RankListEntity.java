/*
 * Serializable wrapper of a RankEntity list plus one string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class RankListEntity implements Serializable{
    public List<RankEntity> list;
    public String up_time;
}
