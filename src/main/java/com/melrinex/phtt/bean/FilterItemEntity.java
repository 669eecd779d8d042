/*
 * Holds one choice as an id string and a text string.
 */
package com.melrinex.phtt.bean;

public class FilterItemEntity {
    public String id;
    public String text;
}
