/*
 * Serializable holder of an int id, an int num, an image and a select flag.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class GemEntity implements Serializable {
    public int id;
    public int num;
    public String image;
    public boolean select;
}
