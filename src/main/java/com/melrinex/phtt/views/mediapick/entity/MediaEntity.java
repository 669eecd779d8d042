package com.melrinex.phtt.views.mediapick.entity;

import java.io.Serializable;

/**
 * One picked picture or video: a local file path and its MIME type.
 */
public class MediaEntity implements Serializable {
    private final String path;
    private final String mimeType;

    public MediaEntity(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
