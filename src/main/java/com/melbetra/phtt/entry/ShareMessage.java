/*
 * Holds share fields that are all set at once through the eight-argument constructor; there is no
 * no-argument constructor.
 */
package com.melbetra.phtt.entry;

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
     * Stores the audience list reference as given, so later changes to that list made by the
     * caller show through this object.
     */
    public ShareMessage(String feed_id, String type, String live_type, String title, String image, List<UserEntity> audience, String chat_id, String create_time) {
        this.feed_id = feed_id;
        this.type = type;
        this.live_type = live_type;
        this.title = title;
        this.image = image;
        this.audience = audience;
        this.chat_id = chat_id;
        this.create_time = create_time;
    }
}
