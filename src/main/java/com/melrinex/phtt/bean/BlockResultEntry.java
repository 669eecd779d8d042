/*
 * One page of CategoryEntry items with the since_id paging marker.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class BlockResultEntry {

    public String since_id;
    public List<CategoryEntry> list;

}
