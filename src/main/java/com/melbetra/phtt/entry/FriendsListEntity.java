/*
 * Holds one page of contacts, with the page number, page size and total page count needed to ask
 * for more.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class FriendsListEntity {
    public List<ContactEntity> list;
    public int page;
    public int page_size;
    public int total_pages;
}
