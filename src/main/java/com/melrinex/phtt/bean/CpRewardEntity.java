/*
 * Serializable holder of three strings: img, desc and title.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class CpRewardEntity implements Serializable {
    public String img;
    public String desc;
    public String title;
}
