/*
 * Plain holder for a shared message; the one constructor copies its eight arguments into public
 * fields and keeps the audience list reference as passed rather than copying it.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class ShareMessage {
    public String feed_id;
    public String type;
    public String live_type;
    public String title;
    public String image;
    public List<UserEntity> audience;
    public String chat_id;
    public String create_time;

    /**
     * type comes before live_type and both are strings, so swapped arguments compile without any
     * error.
     */
    public ShareMessage(String feed_id, String type,String live_type, String title, String image,List<UserEntity> audience, String chat_id, String create_time){
        this.feed_id=feed_id;
        this.type=type;
        this.live_type=live_type;
        this.title=title;
        this.image=image;
        this.audience=audience;
        this.chat_id=chat_id;
        this.create_time=create_time;

    }
}
