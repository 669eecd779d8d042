/*
 * A list of BroadCastJoinEntity rooms with since_id and page_size strings.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class BroadCastJoinListEntity {
    public String since_id;
    public List<BroadCastJoinEntity> list;
    public String page_size;
}
