/*
 * Holds an int api_version and a list of FilterDataEntity groups.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FilterListEntity {
    public int api_version;
    public List<FilterDataEntity> data;
}
