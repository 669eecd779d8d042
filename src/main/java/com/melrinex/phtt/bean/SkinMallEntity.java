/*
 * Serializable skin store entry that nests itself through voucher_num, a list of further
 * SkinMallEntity values, so one class serves as both an entry and its nested rows.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SkinMallEntity implements Serializable {

    public int normal;
    public int epic;

    public String price;
    public String code;
    public int num;
    public String skin_name;
    public String img;
    public String id;
    public String name;
    public String fb_img;
    public String level;
    public List<SkinMallEntity> voucher_num;
    public String hero;
    public String gem_price;
    public String voucher_img;

}
