/*
 * Pairs a cart entry with its order id and total subtotal string.
 */
package com.melbetra.phtt.entry;

public class CartItemEntity {
    public ShopCartItemEntity cart_info;
    public String order_id;
    public String total_subtotal;
}
