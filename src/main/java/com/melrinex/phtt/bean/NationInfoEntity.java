/*
 * Holds code, name, dial_code, sortLetters and type. The two-argument constructor sets only
 * sortLetters and type, and NationComparator reads the first character of sortLetters.
 */
package com.melrinex.phtt.bean;

public class NationInfoEntity {
    public String code;
    public String name;
    public String dial_code;
    public String sortLetters;
    public int type;

    public NationInfoEntity(String sortLetters, int type) {
        this.sortLetters = sortLetters;
        this.type = type;
    }

    public NationInfoEntity() {
    }
}
