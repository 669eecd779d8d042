package com.melbetra.phtt.entry;

import java.util.List;

/**
 * Paged contact list; since_id is the paging cursor.
 */
public class ContactListEntity {

    public String since_id;
    public int total_pages;
    public int page_size;
    public int page;
    public int auto_invite;
    public int number;
    public List<ContactUserEntity> list;

}
