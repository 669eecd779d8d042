/*
 * waiting and current start as empty ArrayLists, so they are non-null unless reassigned; both
 * diamond amounts are strings.
 */
package com.melrinex.phtt.bean;

import java.util.ArrayList;
import java.util.List;

public class JeepneyQueueEntity {
    public List<QueueEntity> waiting = new ArrayList<>();
    public List<QueueEntity> current = new ArrayList<>();
    public String u_diamond;
    public String cutin_diamond_number;
}
