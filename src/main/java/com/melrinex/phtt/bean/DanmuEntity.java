/*
 * Plain holder of five string fields: user name, avatar, content and prize details.
 */
package com.melrinex.phtt.bean;

public class DanmuEntity {
    public String username;
    public String avatar;
    public String content;
    public String prize;
    public String prize_url;
}
