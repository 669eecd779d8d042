/*
 * Holds one time section label, stored as formatted date-time text.
 */
package com.melrinex.phtt.bean;

public class AnalyticsListEntity {

    /**
     * time_section : 2020-01-15 13:02
     */
    public String time_section;
}
