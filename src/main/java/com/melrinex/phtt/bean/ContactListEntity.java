/*
 * Page wrapper around ContactUserEntity items, with since_id, paging counts and two more ints.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class ContactListEntity {
    public List<ContactUserEntity> list;
    public String since_id;
    public int page;
    public int page_size;
    public int total_pages;
    public int number;//推荐列表返回 全部
    public int auto_invite;
}
