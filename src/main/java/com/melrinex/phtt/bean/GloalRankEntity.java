/*
 * Serializable wrapper that holds a single list of rank entries.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GloalRankEntity implements Serializable {
    public List<RankEntity> list;
}
