/*
 * Wraps one whole list of categories, with no paging fields.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FunCategoryListEntity {
    public List<FunCategoryEntity> list;
}
