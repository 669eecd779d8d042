/*
 * Holds four string fields with no logic.
 */
package com.melbetra.phtt.entry;

public class TopicGroupEntity {
    public String title;
    public String descript;
    public String id;
    public String image;
}
