/*
 * Serializable holder of one int field, filled by its single constructor.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class SlashDetailEntity implements Serializable {
    public int type;

    public SlashDetailEntity(int type) {
        this.type = type;
    }
}
