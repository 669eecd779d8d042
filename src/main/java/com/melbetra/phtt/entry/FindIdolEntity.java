/*
 * Item with numeric id and duration, string tags, images and audio_url, and nested user info.
 */
package com.melbetra.phtt.entry;

public class FindIdolEntity {

    public int id;
    public String p_id;
    public String p_title;
    public String tags;
    public String images;
    public String audio_url;
    public int duration;
    public String user_id;
    public UserInfoEntity user_info;

}
