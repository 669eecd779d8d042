/*
 * Serializable wrapper around a single list of UserSimpleEntity objects.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SelectListEntity implements Serializable{
    public List<UserSimpleEntity> list;
}
