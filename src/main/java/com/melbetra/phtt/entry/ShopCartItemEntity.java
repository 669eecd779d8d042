/*
 * Holds int totals and a count, a coupon string and a ProductItemEntity list.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class ShopCartItemEntity {

    public int total_subtotal;
    public int total_discount;
    public int items_count;
    public String coupon_code;
    public List<ProductItemEntity> products;
}
