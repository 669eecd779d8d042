/*
 * Serializable wrapper around one list of rank entries.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class GloalRankEntity implements Serializable {
    public List<RankEntity> list;
}
