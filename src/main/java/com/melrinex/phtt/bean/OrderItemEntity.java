/*
 * Holds customer and supplier fields, an OrderCommentEntity and a list of OrderInnerEntity lines.
 * Status appears twice, as order_status text and as the int order_status_code. The prices and
 * items_count are strings, while expire is a long.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class OrderItemEntity {
    public String order_id;
    public String customer_guid;
    public String customer_username;
    public String customer_avatar;
    public String supplier_guid;
    public String supplier_username;
    public String supplier_avatar;
    public String items_count;
    public String total_price;
    public String order_status;
    public int order_status_code;
    public String remark;
    public String service_at;
    public String created_at;
    public long expire;
    public OrderCommentEntity comment;
    public List<OrderInnerEntity> order_item;
}
