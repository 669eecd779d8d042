package com.melbetra.phtt.entry;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable, yet it holds an android.net.Uri, which does not implement Serializable, so uri is
 * transient: Java serialization leaves it out and it reads back as null.
 */
public class SongEntity implements Serializable {
    public int id;
    public String song;
    public String singer;
    public long size;
    public transient Uri uri;
    public boolean isPlaying;
    public int duration;
    public String path;//用于内存的文件路径
}
