/*
 * Holds five strings; members is a string here, not an int.
 */
package com.melbetra.phtt.entry;

public class TopicEntity {
    public String title;
    public String members;
    public String id;
    public String image;
    public String descript;
}
