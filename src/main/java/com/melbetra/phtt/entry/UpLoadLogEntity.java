/*
 * Holds a single log string and nothing else.
 */
package com.melbetra.phtt.entry;

public class UpLoadLogEntity {

    public String log;
}
