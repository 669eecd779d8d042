/*
 * Shared list result: since_id for paging, total and today as strings that default to empty, and
 * self beside list.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

//共用类
public class UserListEntity implements Serializable {

    /**
     * Since_id :
     * total :
     * today :
     */

    public String since_id;
    public String total = "";
    public String today = "";
    public UserSimpleEntity self;
    public List<UserSimpleEntity> list;

}
