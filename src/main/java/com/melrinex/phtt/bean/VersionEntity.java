/*
 * Version notice made of content, title, a link and an int type.
 */
package com.melrinex.phtt.bean;

public class VersionEntity {

    public String content;
    public String title;
    public String link;
    public int type;
}
