/*
 * Describes one recommended channel: title, description, cover, welcome texts, a UserEntity
 * speaker, live type, tags and short description. Serializing it requires UserEntity to be
 * serializable as well.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RecoUserEntity implements Serializable {

    public String title;
    public String description;
    public String type;
    public String channel_id;
    public String cover_image;
    public List<String> welcome_text;
    public UserEntity speaker;
    public String user_id;
    public int live_type;
    public String tags;
    public String short_desc;
}
