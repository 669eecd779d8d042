/*
 * Wraps a list of CoPlayEntity together with a since_id string; it has no behaviour.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class CoPlayListEntity {
    public String since_id;
    public List<CoPlayEntity> list;
}
