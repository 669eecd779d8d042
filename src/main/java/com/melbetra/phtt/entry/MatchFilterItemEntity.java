/*
 * One filter option with text, an id and its game items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class MatchFilterItemEntity {

    public String text;
    public String id;
    public List<GameItemEntity> list;
}
