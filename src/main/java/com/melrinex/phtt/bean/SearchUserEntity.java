/*
 * Wraps a list of UserInfoEntity results with since_id. Unlike most entities here, it is not
 * Serializable.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class SearchUserEntity {


    public String since_id;
    public List<UserInfoEntity> list;
}
