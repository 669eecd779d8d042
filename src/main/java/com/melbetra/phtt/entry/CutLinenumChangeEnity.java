/*
 * Holds one int, cutin_line_need_num.
 */
package com.melbetra.phtt.entry;

public class CutLinenumChangeEnity {
    public int cutin_line_need_num;
}
