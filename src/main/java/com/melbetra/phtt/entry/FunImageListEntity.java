/*
 * Holds a cursor-paged list of image templates, unlike the page-number paging of the friends list.
 */
package com.melbetra.phtt.entry;

import java.util.List;

/**
 * 趣图列表
 */
public class FunImageListEntity {
    public String since_id;//在下一页参数带入
    public List<FunImagesEntity>list;
}
