/*
 * Wraps a list of FunCategoryEntity items.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FunCategoryListEntity {
    public List<FunCategoryEntity> list;
}
