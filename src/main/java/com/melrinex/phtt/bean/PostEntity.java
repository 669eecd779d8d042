/*
 * Bundles a post's text, friend list, media items, type and topic. Because it is Serializable,
 * every imageList element must be serializable too, and PostImageEntity is.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostEntity implements Serializable {

    public String p_id;
    public String input;
    public String[] friendList;
    public ArrayList<PostImageEntity> imageList;
    public int type;
    public String topic;
    public String idsString;

}
