/*
 * Holds two int ids and a name_label string.
 */
package com.melbetra.phtt.entry;

public class TopicTabsEntity {
    public int id;
    public String name_label;
    public int api_id;
}
