/*
 * Holds an integer x and y pair, both zero until assigned.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName LocationEntity
 */

public class LocationEntity implements Serializable {
    public int x,y;
}
