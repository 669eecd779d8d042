/*
 * Holds one advertisement item; the int constructor presets only type, while the no-arg
 * constructor leaves every field at its default.
 */
package com.melbetra.phtt.entry;

public class AdvertiseEntity {
    public AdvertiseEntity(int type) {
        this.type = type;
    }

    public AdvertiseEntity() {
    }

    /**
     * 1 图片
     * 2 视频
     */
    public int type;

    public String img;

    public String image;

    public String id;

    public String title;

    public String url;

    public String request_param;
}
