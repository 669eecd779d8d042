/*
 * Plain data holder with eight public fields and no methods; every field starts as null or 0.
 */
package com.melrinex.phtt.bean;

public class CheckDisplayEntity {
    public int code;//用来判断是否过审  返回200 是过审 其他未过审
    public String url;
    public String image_url;
    public String content;
    public String content_1;
    public String content_3;

    public String button;
    public String title;
}
