/*
 * Serializable level record: level as a string, int experience figures, rank, max_level and a list
 * of level values.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class ExpLevelEntity implements Serializable {
    public String level;
    public int exp;
    public int next_level_exp;
    public int to_next_exp;
    public int rank;
    public List<Integer> level_list;
    public int max_level;
    public String higher_than;
    public String upgrade_tips;
}
