/*
 * Serializable media item: image, small image, height, weight, audio and video strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String image;
    public int height;
    public int weight;
    public String image_small;

    public String audio;
    public String video;
}
