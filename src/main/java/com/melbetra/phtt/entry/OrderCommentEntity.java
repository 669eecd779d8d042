/*
 * One order review: star rating, text, creation time string and reviewer.
 */
package com.melbetra.phtt.entry;

public class OrderCommentEntity {
    public int star;

    public String content;

    public String created_at;

    public UserInfoEntity user_info;
}
