/*
 * A since_id string paired with a list of OrderItemEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class OrderListEntity {
    public String since_id;
    public List<OrderItemEntity> list;
}
