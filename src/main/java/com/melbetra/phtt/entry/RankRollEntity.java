/*
 * Holds a label string and a list of plain strings.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class RankRollEntity {

    public String type_label;
    public List<String> list;

}
