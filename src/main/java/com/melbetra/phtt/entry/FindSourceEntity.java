/*
 * Holds cate_id and title strings.
 */
package com.melbetra.phtt.entry;

public class FindSourceEntity {
    public String cate_id;
    public String title;
}
