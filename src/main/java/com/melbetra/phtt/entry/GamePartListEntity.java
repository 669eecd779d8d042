/*
 * Holds a cursor-paged list of moment detail entries, continued through since_id.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class GamePartListEntity {
    public String since_id;
    public List<MomentDetailEntity> list;
}
