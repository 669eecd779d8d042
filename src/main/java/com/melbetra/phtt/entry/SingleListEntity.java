/*
 * Serializable wrapper of a SingleEntity list with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SingleListEntity implements Serializable{
    public List<SingleEntity> list;
    public String since_id;
}
