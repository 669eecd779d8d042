/*
 * Pairs a moment detail with a comment; both are null until set.
 */
package com.melbetra.phtt.entry;

public class LikeResultEntry {

    public MomentDetailEntity item;
    public CommentEntity child_item;
}
