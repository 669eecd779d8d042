/*
 * One page of members: total_page, page_size and page describe paging, since_id marks a position,
 * and data holds the rows.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UnionUserListEntity implements Serializable {

    /**
     * total_page : 1
     * page_size : 15
     * page : 1
     */

    public int total_page;
    public int page_size;
    public int page;
    public String since_id;
    public List<UnionUserEntity> data;
}
