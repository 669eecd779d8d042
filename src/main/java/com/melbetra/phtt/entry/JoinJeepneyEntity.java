/*
 * Carries one linkid string, supplied through its only constructor.
 */
package com.melbetra.phtt.entry;

public class JoinJeepneyEntity {
    public String linkid;

    public JoinJeepneyEntity(String linkid) {
        this.linkid = linkid;
    }
}
