/*
 * One page of BroadCastEntity summaries with the since_id paging marker.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class BroadCastListEntity {

    public List<BroadCastEntity> list;
    public String since_id;
}
