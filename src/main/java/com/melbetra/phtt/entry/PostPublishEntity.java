/*
 * Pairs a topic id string with an integer type.
 */
package com.melbetra.phtt.entry;

public class PostPublishEntity {
    public String topicid;
    public int type;
}
