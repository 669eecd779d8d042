/*
 * Filter option with id and text strings.
 */
package com.melbetra.phtt.entry;

public class FilterItemEntity {
    public String id;
    public String text;

}
