/*
 * Serializable price option with an integer id, a price string, an integer type and a selection
 * flag.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class PriceEntity implements Serializable {
    public int id;
    public String price;
    public int type;
    public boolean select;

    public PriceEntity(int id, String price, int type, boolean select) {
        this.id = id;
        this.price = price;
        this.type = type;
        this.select = select;
    }
}
