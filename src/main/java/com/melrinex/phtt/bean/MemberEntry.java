/*
 * A list of ContactEntity values paired with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class MemberEntry {
    public List<ContactEntity> list;
    public String since_id;
}
