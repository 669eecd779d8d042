/*
 * Serializable bag item with title, image, type, levels, quantity, price and an isSelect flag.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class BagListEntity implements Serializable {
    public String title;
    public String img;
    public String type;
    public int gift_level;
    public int bag_level;
    public int qty;
    public String id;
    public int price;
    public boolean isSelect;
}
