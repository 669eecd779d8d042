/*
 * Filter group: title, key and its list of items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FilterDataEntity {
    public String title;
    public String key;
    public List<FilterItemEntity> list;
}
