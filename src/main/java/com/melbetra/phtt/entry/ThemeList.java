/*
 * Serializable wrapper of a ThemeEntity list with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class ThemeList implements Serializable {

    public String since_id;
    public List<ThemeEntity> list;


}
