/*
 * Holds since_id, a list of comments, and one separate comment.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class CommentResult {

    public String since_id;
    public List<CommentEntity> list;
    public CommentEntity comment;

}
