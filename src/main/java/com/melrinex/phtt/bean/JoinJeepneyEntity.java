/*
 * Carries a single linkid string set by the constructor.
 */
package com.melrinex.phtt.bean;

public class JoinJeepneyEntity {
    public String linkid;

    public JoinJeepneyEntity(String linkid) {
        this.linkid = linkid;
    }
}
