/*
 * Serializable item whose price starts as an empty string rather than null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class SpecialSubEntity implements Serializable {

    public int id;
    public int period;
    public String title;
    public String price="";
    public int num;
    public String img;

}
