/*
 * Pairs a full moment with a full comment.
 */
package com.melrinex.phtt.bean;

public class LikeResultEntry {

    public MomentDetailEntity item; //动态的全文
    public CommentEntity child_item;//评论的全文

}
