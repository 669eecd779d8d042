/*
 * Plain pair of a feed_id and an image_url, both strings.
 */
package com.melrinex.phtt.bean;

public class TopicCoverEntity {

    public String feed_id;
    public String image_url;
}
