/*
 * A UserInfoEntity, an int star value, content, and created_at kept as a string.
 */
package com.melrinex.phtt.bean;

public class OrderCommentEntity {
    public UserInfoEntity user_info;
    public int star;
    public String content;
    public String created_at;
}
