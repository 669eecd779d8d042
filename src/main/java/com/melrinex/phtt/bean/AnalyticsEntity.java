/*
 * Holds one analytics total, kept as a string rather than a number.
 */
package com.melrinex.phtt.bean;

public class AnalyticsEntity {
    /**
     * total_cold : 0
     */
    public String total_cold;
}
