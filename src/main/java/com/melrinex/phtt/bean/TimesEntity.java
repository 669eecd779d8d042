/*
 * Serializable selectable option; isSelect defaults to false, and price is an int.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class TimesEntity implements Serializable{

    public int times;
    public String text;
    public boolean isSelect;
    public int price;
}
