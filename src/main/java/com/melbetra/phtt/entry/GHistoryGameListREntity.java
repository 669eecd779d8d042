/*
 * Holds a cursor-paged list of past game entries, where since_id marks the position for the next
 * request.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class GHistoryGameListREntity {
    public String since_id;
    public List<HistoryGameEntity> list;
}
