package com.melbetra.phtt.entry;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable, yet it holds an android.net.Uri, which does not implement Serializable. Java
 * serialization of an instance with a non-null uri throws NotSerializableException.
 */
public class SongEntity implements Serializable {
    public int id;
    public String song;
    public String singer;
    public long size;
    public Uri uri;
    public boolean isPlaying;
    public int duration;
    public String path;//用于内存的文件路径
}
