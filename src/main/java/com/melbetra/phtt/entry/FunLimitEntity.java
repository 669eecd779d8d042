package com.melbetra.phtt.entry;

import java.io.Serializable;

/**
 * 分类热词列表
 */
public class FunLimitEntity implements Serializable {
    /**
     * The location values listed here are top, left and item; len is the maximum text length.
     */
    public String location;//top、left、item
    public String id;//限制ID
    public String placeholder;//文本预览
    public int len;//文本最大限制
}
