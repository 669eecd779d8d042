/*
 * One order with both parties' details, status, totals, line items and an optional review.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class OrderItemEntity {
    public long expire;
    public String order_id;
    public String created_at;
    public String supplier_username;
    public String supplier_guid;
    public String supplier_avatar;
    public String customer_username;
    public String customer_guid;
    public String customer_avatar;
    /**
     * Status arrives both as an integer code and as a separate string, and nothing in this class
     * keeps the two in step.
     */
    public int order_status_code;
    public String order_status;
    public String items_count;
    public String total_price;
    public String service_at;
    public List<OrderInnerEntity> order_item;
    public OrderCommentEntity comment;
    public String remark;
}
