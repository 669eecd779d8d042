/*
 * Serializable list of UserSimpleEntity items plus a since_id string, without page counters.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class UserListEntity implements Serializable {
    public String since_id;
    public List<UserSimpleEntity> list;
}
