/*
 * Holds int status, complete, total and exp values with img, type and title strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName PassTaskEntity
 */
public class PassTaskEntity implements Serializable {
    public int status;
    public int complete;
    public int total;
    public int exp;
    public String img;
    public String type;
    public String title;
}
