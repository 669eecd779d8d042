/*
 * Holds three string fields with no logic.
 */
package com.melbetra.phtt.entry;

public class SourceItemEntity {

    public String id;
    public String image;
    public String feed_id;
}
