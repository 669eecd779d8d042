/*
 * Holds a cursor-paged audience list with its total audience count kept apart.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class JeepGuestsListEntity {
    public String since_id;
    public List<JeepGuestsEntity> audience_list;
    public int audience_count;//观众数量

}
