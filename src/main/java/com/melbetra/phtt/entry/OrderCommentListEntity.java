/*
 * One page of order reviews plus a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class OrderCommentListEntity {
    public List<OrderCommentEntity> list;
    public String since_id;
}
