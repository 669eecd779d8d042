/*
 * Minimal user reference that holds only an avatar and a user id.
 */
package com.melrinex.phtt.bean;

public class CastEntity {
    public String avatar;//头像
    public String guid;//用户id
}
