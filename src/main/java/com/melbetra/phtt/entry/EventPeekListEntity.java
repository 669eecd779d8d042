/*
 * Pairs since_id with a list of EventEntity items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class EventPeekListEntity {

    public String since_id;
    public List<EventEntity> list;


}
