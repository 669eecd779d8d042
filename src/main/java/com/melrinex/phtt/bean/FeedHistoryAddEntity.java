/*
 * Holds a single feed_id string.
 */
package com.melrinex.phtt.bean;

public class FeedHistoryAddEntity {

    public String feed_id;
}
