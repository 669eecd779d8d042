/*
 * Batch of SlashLogEntity rows paired with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SlashLogListEntity implements Serializable {

    public String since_id;
    public List<SlashLogEntity> list;

}
