/*
 * Holds join-group banner settings: open flag, image, title, content and target URL.
 */
package com.melbetra.phtt.entry;

public class JoinGroupEntity {

    public int is_open; //0：开启 ，1：关闭
    public String image_url;
    public String title;
    public String content;
    public String url; //跳转地址
}
