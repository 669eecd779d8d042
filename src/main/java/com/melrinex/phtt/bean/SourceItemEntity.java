/*
 * Plain record of an id, an image string and a feed_id.
 */
package com.melrinex.phtt.bean;

public class SourceItemEntity {


    public String feed_id;
    public String image;
    public String id;
}
