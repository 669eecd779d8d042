/*
 * Wraps a single url string field, null until set.
 */
package com.melbetra.phtt.entry;

public class    LiveApplyEntity {

    public String url;
}
