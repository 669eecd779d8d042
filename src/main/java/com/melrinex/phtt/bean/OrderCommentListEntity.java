/*
 * A since_id string paired with a list of OrderCommentEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class OrderCommentListEntity {
    public String since_id;
    public List<OrderCommentEntity> list;
}
