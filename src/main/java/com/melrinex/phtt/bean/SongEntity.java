package com.melrinex.phtt.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * The uri field is an android.net.Uri, which does not implement Serializable, so it is transient:
 * serializing an instance leaves it out (it reads back as null).
 */
public class SongEntity implements Serializable{

    public int id;
    public String song;
    public String singer;
    public int duration;
    public long size;
    public String path;
    public transient Uri uri;
    public boolean isPlaying;
}
