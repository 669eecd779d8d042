/*
 * Plain holder of a type code, a title, content text and a link, with no behavior.
 */
package com.melbetra.phtt.entry;

public class VersionEntity {
    public int type;
    public String title;
    public String content;
    public String link;
}
