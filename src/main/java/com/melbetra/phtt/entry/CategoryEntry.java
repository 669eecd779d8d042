/*
 * Tree node for a category: its fields describe one level, and children_data nests further
 * CategoryEntry nodes.
 */
package com.melbetra.phtt.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//一级目录
public class CategoryEntry {
    public String since_id;
    public String id;
    public String title;
    public String descript;
    public String image;
    public boolean is_follow;
    public boolean isSelect;
    /**
     * Gson fills this list from the JSON key child, not from the field name.
     */
    @SerializedName(value = "child")
    public List<CategoryEntry> children_data;

}
