/*
 * Serializable theme holder with string fields, an ImageEntity list and two int fields for buy and
 * use state.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class ThemeEntity implements Serializable{

    public String id;
    public String title;
    public String url;
    public String weight;
    public String is_recommend;
    public String diamond;
    public List<ImageEntity> img;
    public int is_buy;
    public int is_use;

}
