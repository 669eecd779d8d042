/*
 * Holds a list of HistoryGameEntity items with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class GHistoryGameListREntity {
    public String since_id;
    public List<HistoryGameEntity> list;
}
