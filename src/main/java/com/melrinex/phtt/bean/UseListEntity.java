/*
 * Wraps just a list of UserSimpleEntity records, nothing more.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UseListEntity implements Serializable {

    public List<UserSimpleEntity> list;
}
