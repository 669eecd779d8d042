/*
 * Carries an order id in a message, with type and click state as integers.
 */
package com.melbetra.phtt.entry;

public class OrderImEntry {
    public int type;
    //订单号
    public String order_id;
    public int is_click;
}
