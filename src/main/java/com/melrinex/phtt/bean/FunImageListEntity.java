/*
 * Holds a list of FunImagesEntity items with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class FunImageListEntity {

    public String since_id;
    public List<FunImagesEntity> list;
}
