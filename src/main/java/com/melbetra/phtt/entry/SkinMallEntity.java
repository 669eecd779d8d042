/*
 * Serializable item holder whose voucher_num field nests a list of the same type, so entries can
 * contain further entries.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SkinMallEntity implements Serializable {
    public String id;
    public String name;
    public String price;
    public String img;
    public String fb_img;
    public String code;
    public String hero;
    public String skin_name;
    public String level;
    public int num;
    public List<SkinMallEntity> voucher_num;
}
