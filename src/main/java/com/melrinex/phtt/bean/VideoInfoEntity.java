/*
 * Serializable pair of ints giving one video frame's dimensions.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class VideoInfoEntity implements Serializable {
    //视频截图宽度
    public int width;
    //视频截图高度
    public int height;



}
