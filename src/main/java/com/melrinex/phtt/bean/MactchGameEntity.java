/*
 * Pairs an int op code with a CreatMatchEntity body, and holds nothing else.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class MactchGameEntity implements Serializable {
    public int op;
    public CreatMatchEntity body;
}
