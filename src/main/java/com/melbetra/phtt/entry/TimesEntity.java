/*
 * Serializable holder of two ints, a text string and a selection boolean.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class TimesEntity implements Serializable {
    public int times;
    public int price;
    public String text;
    public boolean isSelect;
}
