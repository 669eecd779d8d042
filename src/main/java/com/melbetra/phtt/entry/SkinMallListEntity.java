/*
 * Serializable holder of two separate SkinMallEntity lists.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class SkinMallListEntity implements Serializable {
    public List<SkinMallEntity> list;
    public List<SkinMallEntity> voucher_num;
}
