/*
 * One page of UserInfoEntity results with page counters and a since_id string; unlike the items it
 * holds, the page itself is not Serializable.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class UserInfoListEntity {
    public String since_id;
    public int page;
    public int page_size;
    public int number;
    public int total_pages;

    public List<UserInfoEntity> list;
}
