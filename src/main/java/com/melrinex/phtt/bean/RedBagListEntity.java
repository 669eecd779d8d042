/*
 * Wraps a list of RedBagItemEntity entries with a total count and a separate self entry of the
 * same type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RedBagListEntity implements Serializable {

    public List<RedBagItemEntity> data;

    public int total_item;

    public RedBagItemEntity self;
}
