/*
 * Seven string fields. qty and the price fields are strings, so any arithmetic on them needs
 * parsing first.
 */
package com.melrinex.phtt.bean;

public class OrderInnerEntity {
    public String name;
    public String image;
    public String qty;
    public String unit;
    public String item_price;
    public String item_total_price;
    public String product_id;
}
