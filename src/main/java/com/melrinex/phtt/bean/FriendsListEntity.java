/*
 * Holds one page of ContactEntity items with int paging counters.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FriendsListEntity {

    public int total_pages;
    public int page_size;
    public int page;
    public List<ContactEntity> list;
}
