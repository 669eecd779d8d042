/*
 * Holds a list of CategoryEntry items plus a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

//积木相关数据
public class CategoryResult {
    public List<CategoryEntry> list;
    public String since_id;
}
