/*
 * Serializable pair of ints, round and bonus, with no methods.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ColorGameResultEntity implements Serializable{
    public int round;
    public int bonus;
}
