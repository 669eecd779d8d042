/*
 * Batch of SourceItemEntity rows paired with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class SourceListEntity {

    public String since_id;
    public List<SourceItemEntity> list;
}
