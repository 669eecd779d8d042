/*
 * Holds one image template with its URLs, pixel size, user name and text limits, plus a local
 * select flag. Its limit entries are also Serializable, which Java serialization of the list
 * needs.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class FunImagesEntity implements Serializable {
    public String temp_id;
    public String temp_url;
    public String preview_url;
    public String username;
    public int height;
    public int width;
    //限制
    public List<FunLimitEntity> limit_list;
    public boolean select;
}
