/*
 * One page of live channels with its tabs; since_id starts empty, not null.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LiveCastListEntity implements Serializable {

    public List<TagItemEntity> tab;
    public String since_id="";
    public List<LiveCastEntity> list;
}
