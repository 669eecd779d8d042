/*
 * One selectable cash option. is_use starts false until something marks it as in use.
 */
package com.melrinex.phtt.bean;

public class CashParamEntity {

    public boolean is_use = false;//用于标注是否使用

    public String number;
    public String number_label;
    public String des;
}
