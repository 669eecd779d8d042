/*
 * Plain holder of three public fields; is_use starts false until assigned.
 */
package com.melrinex.phtt.bean;

public class CoPlayEntity {
    public String des;
    public String number;
    public boolean is_use = false;
}
