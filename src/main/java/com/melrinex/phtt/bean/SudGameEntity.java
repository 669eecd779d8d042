/*
 * Serializable game entry that nests itself through mgInfoList, carrying ids, a name and two
 * thumbnail strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SudGameEntity implements Serializable {

    public String code;
    public String desc;
    public String name;
    public String mg_id_str;
    public String thumbnail80x80;
    public String thumbnail332x332;

    public List<SudGameEntity> mgInfoList;
}
