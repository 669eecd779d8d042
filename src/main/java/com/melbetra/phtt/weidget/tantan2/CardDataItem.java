/*
 * Plain holder for one card's image path, user name, tags, like count and image count.
 */
package com.melbetra.phtt.weidget.tantan2;

import app.api.TagItem;

import java.util.List;

public class CardDataItem {
    public String imagePath;
    public String userName;
    public List<TagItem> tagList;
    public int likeNum;
    public int imageNum;
}
