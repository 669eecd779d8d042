/*
 * One batch of gem records together with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GmeRecordListEntity implements Serializable {

    public String since_id;
    public List<GemRecordEntity> list;
}
