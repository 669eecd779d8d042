/*
 * Serializable item holding num, title and a pre_img string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class TopUpEntity implements Serializable {

    public int num;
    public String title;
    public String pre_img;
}
