/*
 * Groups FilterItemEntity choices under a key and a title.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FilterDataEntity {

    public String key;
    public String title;

    public List<FilterItemEntity> list;
}
