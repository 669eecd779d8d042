/*
 * Serializable wrapper around a single public int type set by its constructor.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SlashDetailEntity implements Serializable {

    public int type;

    public SlashDetailEntity(int type) {
        this.type = type;
    }
}
