/*
 * Wraps a list of DiamondEntity records together with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class DiamondListEntity {
    public String since_id;
    public List<DiamondEntity> list;
}
