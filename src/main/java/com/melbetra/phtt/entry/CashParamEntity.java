/*
 * One amount option with label, description and an is_use flag that defaults to false.
 */
package com.melbetra.phtt.entry;

//提现参数数字
public class CashParamEntity {
    public String number;
    public String number_label;
    public String des;
    public boolean is_use = false;
}
