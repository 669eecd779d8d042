/*
 * Holds a queue snapshot with a diamond count and balance as strings. The constructor starts
 * waiting and current as empty lists, so they are non-null unless something later assigns null.
 */
package com.melbetra.phtt.entry;

import java.util.ArrayList;
import java.util.List;

public class JeepneyQueueEntity {
    public String cutin_diamond_number;
    public String u_diamond;
    public List<QueueEntity> waiting;//等待队列
    public List<QueueEntity> current;//现在登车
    public JeepneyQueueEntity(){
        waiting=new ArrayList<>();
        current=new ArrayList<>();
    }
}
