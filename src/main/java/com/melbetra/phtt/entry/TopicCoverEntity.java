/*
 * Holds two string fields with no logic.
 */
package com.melbetra.phtt.entry;

public class TopicCoverEntity {

    public String feed_id;
    public String image_url;
}
