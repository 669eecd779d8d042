/*
 * One page of OrderItemEntity records plus a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class OrderListEntity {
    public List<OrderItemEntity> list;

    public String since_id;
}
