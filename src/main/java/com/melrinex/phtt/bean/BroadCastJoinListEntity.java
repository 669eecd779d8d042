/*
 * One page of BroadCastJoinEntity rooms. page_size is kept as text.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class BroadCastJoinListEntity {

    public List<BroadCastJoinEntity> list;
    public String since_id;
    public String page_size;
}
