/*
 * One page of CategoryEntry trees with the since_id paging marker.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class CategoryResult {

    public String since_id;
    public List<CategoryEntry> list;
}
