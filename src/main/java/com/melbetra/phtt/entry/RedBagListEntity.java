/*
 * Serializable wrapper holding one RedBagItemEntity as self plus a list of them.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class RedBagListEntity implements Serializable {

    public RedBagItemEntity self;
    public int total_item;
    public List<RedBagItemEntity> data;

}
