/*
 * Holds a list of EventEntity records along with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class EventPeekListEntity {
    public String since_id;
    public List<EventEntity> list;
}
