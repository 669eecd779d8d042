/*
 * Group-join popup data: content, title, link, image, is_open flag.
 */
package com.melrinex.phtt.bean;

public class JoinGroupEntity {
    public String content;//":"触发回弹弹窗文案","
    public String title;//":"弹窗title","
    public String url;//":"点击链接跳转地址","
    public String image_url;//":"右边图片地址","
    public int is_open;

}
