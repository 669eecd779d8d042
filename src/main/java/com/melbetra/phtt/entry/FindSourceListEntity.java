/*
 * Wraps a list of FindSourceEntity items.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FindSourceListEntity {
    public List<FindSourceEntity> list;
}
