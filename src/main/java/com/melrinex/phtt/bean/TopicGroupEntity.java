/*
 * Plain record of an id, title, description and image, all strings.
 */
package com.melrinex.phtt.bean;

public class TopicGroupEntity {

    public String id;
    public String title;
    public String descript;
    public String image;
}
