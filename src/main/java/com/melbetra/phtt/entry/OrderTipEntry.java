/*
 * Serializable order summary with price, product, image, remarks and notice strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class OrderTipEntry implements Serializable {
    public String info;

    public String item_total_price;

    public String product_id;

    public String diamond_image;

    public String remarks;

    public String order_id;

    public String notice;

    public String name;
}
