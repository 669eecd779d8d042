/*
 * Holds a list of FindIdolEntity entries with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FindIdolListEntity {

    public String since_id;

    public List<FindIdolEntity> list;
}
