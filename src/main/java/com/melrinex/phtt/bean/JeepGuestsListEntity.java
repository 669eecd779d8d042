/*
 * One batch of guests with since_id and audience count.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class JeepGuestsListEntity {
   public String since_id;
   public int audience_count;
   public List<JeepGuestsEntity> audience_list;
}
