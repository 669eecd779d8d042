/*
 * Flat holder: two int codes, is_open kept as a string, plus link, title, content, image and
 * button strings.
 */
package com.melbetra.phtt.entry;

public class CheckDisplayEntity {
    public int code;
    public int msgCode;
    public String is_open;
    public String url;
    public String title;
    public String content;
    public String image_url;
    public String content_1;
    public String content_3;
    public String button;
}
