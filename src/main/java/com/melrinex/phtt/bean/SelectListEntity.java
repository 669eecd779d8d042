/*
 * Wraps a single list of UserSimpleEntity entries and can be serialized.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SelectListEntity implements Serializable {

    public List<UserSimpleEntity> list;
}
