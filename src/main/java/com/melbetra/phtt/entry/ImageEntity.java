/*
 * Holds one media record: image, small image, audio and video strings plus the height and weight
 * integers.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String image;
    public String image_small;
    public String audio;
    public String video;
    public int height;
    public int weight;

}
