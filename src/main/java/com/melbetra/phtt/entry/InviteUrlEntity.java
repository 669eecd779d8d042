package com.melbetra.phtt.entry;

/**
 * Invite banner; is_open 0 means it is shown.
 */
public class InviteUrlEntity {

    public int is_open; //0：开启 ，1：关闭
    public String id;
    public String image_url;
    public String title;  //标题
    public String content; //内容
    public String button_label;//按钮
    public String url; //跳转地址


}
