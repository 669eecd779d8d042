/*
 * Holds avatar, username and content strings.
 */
package com.melbetra.phtt.entry;

public class DanmuEntity {

    public String avatar;
    public String username;
    public String content;
}
