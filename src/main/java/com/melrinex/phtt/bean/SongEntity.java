package com.melrinex.phtt.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * The uri field is an android.net.Uri, which does not implement Serializable, so serializing an
 * instance with uri set throws.
 */
public class SongEntity implements Serializable{

    public int id;
    public String song;
    public String singer;
    public int duration;
    public long size;
    public String path;
    public Uri uri;
    public boolean isPlaying;
}
