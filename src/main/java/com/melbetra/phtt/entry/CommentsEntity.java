/*
 * Comment list with since_id and page counters, plus a MomentDetailEntity field named comment.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class CommentsEntity {

    public String since_id;
    public int total_pages;
    public int page_size;
    public int page;
    public List<CommentEntity> list;
    public MomentDetailEntity comment;
}
