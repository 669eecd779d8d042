/*
 * Serializable wrapper that holds only a list of UserSimpleEntity items, with no paging fields.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class UseListEntity implements Serializable {
    public List<UserSimpleEntity> list;
}
