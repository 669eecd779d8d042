/*
 * Pairs a since_id string with a list of UserInfoEntity objects.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class SearchUserEntity {
    public String since_id;
    public List<UserInfoEntity> list;
}
