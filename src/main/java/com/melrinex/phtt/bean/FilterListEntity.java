/*
 * Holds an int api_version alongside a list of FilterDataEntity groups.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FilterListEntity {

    public int api_version;

    public List<FilterDataEntity> data;

}
