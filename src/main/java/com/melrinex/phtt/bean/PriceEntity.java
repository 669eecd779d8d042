/*
 * Holds one price option: id, price text, type and a select flag. The only constructor sets all
 * four together.
 */
package com.melrinex.phtt.bean;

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
