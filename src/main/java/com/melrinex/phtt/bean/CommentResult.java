/*
 * Pairs one CommentEntity with a list of them and a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class CommentResult {
    public String since_id;
    public CommentEntity comment;
    public List<CommentEntity> list;
}
