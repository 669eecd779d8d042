/*
 * Holds two names, an int type and open_time, all filled by the single four-argument constructor.
 * There is no no-argument constructor.
 */
package com.melbetra.phtt.entry;

public class SongTypeEntity {
    public String song_name;
    public String song_type;
    public int type;//0 歌名，1开箱，2分享
    public String open_time;//开箱时间，或者下载链接

    public SongTypeEntity(String song_name, String song_type, int type, String open_time) {
        this.song_name = song_name;
        this.song_type = song_type;
        this.type = type;
        this.open_time = open_time;
    }
}
