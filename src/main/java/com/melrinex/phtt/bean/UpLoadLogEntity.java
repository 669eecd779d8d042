/*
 * Carries a single log string and nothing else.
 */
package com.melrinex.phtt.bean;

public class UpLoadLogEntity {

    public String log;
}
