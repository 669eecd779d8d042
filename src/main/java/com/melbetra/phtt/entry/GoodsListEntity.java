/*
 * Holds a cursor-paged goods list, with its tab entries and my_id returned beside it.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class GoodsListEntity implements Serializable {
    public String since_id;
    public List<TagItemEntity> tab;
    public List<GoodsEntity> list;
    public String my_id;
}
