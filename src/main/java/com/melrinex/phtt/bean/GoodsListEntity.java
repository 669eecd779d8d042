/*
 * One goods page: since_id, my_id, items, tabs and room mode options.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListEntity implements Serializable {
    public String since_id;
    public String my_id;
    public List<GoodsEntity> list;
    public List<TagItemEntity> tab;
    public List<RoomModeEntity> room_mode_list;
}
