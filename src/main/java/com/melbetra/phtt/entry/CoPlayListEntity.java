/*
 * Pairs a since_id string with a list of CoPlayEntity items from this same package.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class CoPlayListEntity {

    /**
     * since_id : 5
     * list : [{"des":"语音聊天时间","number":"1分钟","number_label":"60"},{"des":"语音聊天时间","number":"1分钟","number_label":"60"}]
     */

    public String since_id;
    public List<CoPlayEntity> list;
}
