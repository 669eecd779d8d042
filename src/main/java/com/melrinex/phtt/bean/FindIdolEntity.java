/*
 * Holds one entry with audio, duration, images and tags, plus the poster's UserInfoEntity object.
 */
package com.melrinex.phtt.bean;

public class FindIdolEntity {
    public String audio_url;
    public int duration;

    public int id;

    public String images;
    public String p_id;
    public String p_title;
    public String tags;
    public String user_id;
    public UserInfoEntity user_info;
}
