/*
 * One page of full user profiles; page, number, total_pages and page_size describe paging, and
 * since_id marks a position.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class UserInfoListEntity {


    /**
     * Page : 1
     * number : 1
     * total_pages : 1
     * page_size : 15
     * Since_id :
     */

    public int page;
    public int number;
    public int total_pages;
    public int page_size;
    public String since_id;
    public List<UserInfoEntity> list;
}
