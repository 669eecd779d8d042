/*
 * A titled, keyed filter group holding its list of filter items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class MatchFilterEntity {

    public String title;
    public String key;
    public List<MatchFilterItemEntity> list;
}
