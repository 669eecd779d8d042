/*
 * Holds a list of MomentDetailEntity items with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class GamePartListEntity {

    public String since_id;
    public List<MomentDetailEntity> list;
}
