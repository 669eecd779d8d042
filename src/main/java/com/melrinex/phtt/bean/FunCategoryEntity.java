/*
 * Holds a category_id string and a category_name string.
 */
package com.melrinex.phtt.bean;

public class FunCategoryEntity {
    public String category_id;
    public String category_name;
}
