/*
 * Paging holder: a CommentEntity list with page, page_size, total_pages and since_id, plus a
 * MomentDetailEntity.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class CommentsEntity {
    public List<CommentEntity> list;
    public String since_id;
    public int total_pages;
    public int page_size;
    public int page;
    public MomentDetailEntity comment;
}
