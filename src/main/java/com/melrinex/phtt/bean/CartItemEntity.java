/*
 * Pairs one shop cart item with its order id and a total kept as text.
 */
package com.melrinex.phtt.bean;

public class CartItemEntity {
   public ShopCartItemEntity cart_info;
   public String total_subtotal;//汇总
   public String order_id;

}
