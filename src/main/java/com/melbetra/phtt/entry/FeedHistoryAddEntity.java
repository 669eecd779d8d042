/*
 * Holds a single feed_id string.
 */
package com.melbetra.phtt.entry;

public class FeedHistoryAddEntity {
    public String feed_id;
}
