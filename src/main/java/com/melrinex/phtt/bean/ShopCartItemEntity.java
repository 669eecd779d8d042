/*
 * Cart summary holding integer totals, an item count, a coupon code string and the list of product
 * rows.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class ShopCartItemEntity {

    public int total_discount;
    public int total_subtotal;
    public int items_count;
    public String coupon_code;
    public List<ProductItemEntity> products;
}
