package com.melrinex.phtt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tree of categories: the "child" key maps to children_data through SerializedName, so renaming the
 * field keeps it bound.
 */
public class CategoryEntry {

    public String id;
    public String title;
    public String descript;
    public String image;
    public String since_id;
    public boolean is_follow;
    @SerializedName(value = "child")
    public List<CategoryEntry> children_data;

    /**
     * 是否被刷选选中
     */
    public boolean isSelect;
}
