/*
 * One page of streams with tabs; since_id starts empty, not null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LiveCastListEntity implements Serializable {
    public String since_id = "";//翻页
    public List<LiveCastEntity> list;
    public List<TagItemEntity> tab;
}
