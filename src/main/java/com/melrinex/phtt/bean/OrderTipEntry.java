/*
 * Serializable bundle of eight strings, sharing the product_id and item_total_price names with
 * OrderInnerEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName OrderTipEntry
 */
public class OrderTipEntry implements Serializable{
    public String notice;
    public String info;
    public String order_id;
    public String diamond_image;
    public String name;
    public String remarks;
    public String product_id;
    public String item_total_price;

}
