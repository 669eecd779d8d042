/*
 * Holds a cursor-paged list of record rows, Serializable like its elements.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class GmeRecordListEntity implements Serializable {

    public String since_id;
    public List<GemRecordEntity> list;
}
