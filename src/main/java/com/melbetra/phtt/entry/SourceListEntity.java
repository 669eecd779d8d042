/*
 * Pairs a since_id string with a list of SourceItemEntity.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class SourceListEntity {
    public String since_id;
    public List<SourceItemEntity> list;

}
