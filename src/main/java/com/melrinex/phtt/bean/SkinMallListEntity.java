/*
 * Wrapper holding one gem_price entry plus voucher_num and main lists of SkinMallEntity.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SkinMallListEntity implements Serializable {


    public SkinMallEntity gem_price;
    public List<SkinMallEntity> voucher_num;
    public List<SkinMallEntity> list;
}
