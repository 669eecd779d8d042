/*
 * Song type record set through one constructor.
 */
package com.melrinex.phtt.bean;

public class SongTypeEntity {


    public String song_type;
    public String song_name;
    public String open_time;
    public int type;


    /**
     * Takes song_name before song_type; both are strings, so swapped arguments compile unnoticed.
     */
    public SongTypeEntity(String song_name, String song_type,int type,String open_time) {
        this.song_name = song_name;
        this.song_type = song_type;
        this.type=type;
        this.open_time=open_time;
    }
}
