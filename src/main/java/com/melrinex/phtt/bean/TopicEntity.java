/*
 * Topic summary; members is a string here, not the int used in TopicDetailEntry.
 */
package com.melrinex.phtt.bean;

public class TopicEntity {

    public String id;
    public String title;
    public String image;
    public String descript;
    public String members;
}
