/*
 * An int op code paired with a match body entity.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class MactchGameEntity implements Serializable {

    public int op;
    public CreatMatchEntity body;
}
