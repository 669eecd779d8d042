/*
 * Serializable field spec with an id, placeholder, int len and location.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class FunLimitEntity implements Serializable{

    public String id;
    public String placeholder;
    public int len;
    public String location;
}
