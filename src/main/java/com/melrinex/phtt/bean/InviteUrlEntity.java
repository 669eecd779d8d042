/*
 * Invitation link data: title, content, is_open flag, url, id, image URL, button label.
 */
package com.melrinex.phtt.bean;

public class InviteUrlEntity {
    public String title;
    public String content;
    public int is_open;
    public String url;
    public String id;
    public String image_url;
    public String button_label;
}
