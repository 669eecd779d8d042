/*
 * Holds a nation's name, code, dial code and the sort key that NationComparator reads.
 */
package com.melbetra.phtt.entry;

public class NationInfoEntity {
    public String name;

    public String code;

    public String dial_code;

    public String sortLetters;

    public int type=0;
    public NationInfoEntity(){
    }

    /**
     * Sets only sortLetters and type; the other fields stay null.
     */
    public NationInfoEntity(String sortLetters, int type) {
        this.sortLetters = sortLetters;
        this.type = type;
    }
}
