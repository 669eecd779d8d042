/*
 * Serializable theme entry with an ImageEntity list; is_buy and is_use are ints, but is_recommend
 * and diamond are strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ThemeEntity implements Serializable{


    public String id;
    public String title;
    public String url;
    public String weight;
    public int status;
    public String is_recommend;
    public String expire_time;
    public String diamond;
    public int is_buy;
    public int is_use;
    public List<ImageEntity> img;
}
