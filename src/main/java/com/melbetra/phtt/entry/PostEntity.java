/*
 * Serializable post draft with media list, text, topic, type and friend list.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class PostEntity implements Serializable {
    public ArrayList<PostImageEntity> imageList;
    public String input;
    public String idsString;
    public String topic;
    public String p_id;
    public int type;
    public String[] friendList;
}
