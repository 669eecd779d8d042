/*
 * One line item of an order; its price, quantity and id fields are all strings.
 */
package com.melbetra.phtt.entry;

public class OrderInnerEntity {
    public String item_total_price;
    public String item_price;
    public String product_id;
    public String unit;
    public String qty;
    public String name;
    public String image;
}
