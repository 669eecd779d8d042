/*
 * Serializable image template record; select starts false, and limit_list holds its FunLimitEntity
 * items.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class FunImagesEntity implements Serializable{

    public String username;
    public String preview_url;
    public int width;
    public String temp_id;
    public int height;
    public String temp_url;
    public boolean select;

    public List<FunLimitEntity> limit_list;
}
