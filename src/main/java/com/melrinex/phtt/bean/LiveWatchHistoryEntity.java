/*
 * Holds name, avatar and channel strings, all set by the only constructor. toString renders them
 * as name='…', avatar='…', channel='…' inside braces and prints null for any unset value.
 */
package com.melrinex.phtt.bean;

/**
 * @ClassName LiveWatchHistoryEntity
 */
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
        return "LiveWatchHistoryEntity{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
