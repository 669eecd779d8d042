/*
 * Records a watched channel by display name, avatar and channel value, all set once by the
 * constructor.
 */
package com.melbetra.phtt.entry;

public class LiveWatchHistoryEntity {
    public String name;
    public String avatar;
    public String channel;

    public LiveWatchHistoryEntity(String name, String avatar, String channel) {
        this.name = name;
        this.avatar = avatar;
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Produces text like LiveWatchHistoryEntity{name='A', avatar='B', channel='C'} and prints
        // null for unset fields.
        return "LiveWatchHistoryEntity{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
