/*
 * Column entry used by TopicDetailEntry.columns: two int ids and a label.
 */
package com.melrinex.phtt.bean;

public class TopicTabsEntity {

    public int api_id;
    public int id;
    public String name_label;
}
