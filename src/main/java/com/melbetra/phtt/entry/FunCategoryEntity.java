/*
 * Pairs a category id with its display name, both kept as strings.
 */
package com.melbetra.phtt.entry;

/**
 * 趣图分类列表
 */
public class FunCategoryEntity {
    public String category_id;
    public String category_name;
}
