/*
 * Serializable pair of integer width and height values, both zero until set.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class VideoInfoEntity implements Serializable {
    public int width;
    public int height;
}
