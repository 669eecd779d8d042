/*
 * Pairs since_id with a list of DiamondEntity records.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class DiamondListEntity {

    public String since_id;
    public List<DiamondEntity> list;
}
