/*
 * A page of contacts along with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class MemberEntry {

    public String since_id;
    public List<ContactEntity> list;

}
