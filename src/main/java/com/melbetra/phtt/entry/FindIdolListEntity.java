/*
 * Pairs since_id with a list of FindIdolEntity items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FindIdolListEntity {

    public String since_id;
    public List<FindIdolEntity> list;
}
