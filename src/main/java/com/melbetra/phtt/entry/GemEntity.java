/*
 * Holds one serializable gem option with an id, image and count, plus a local select flag.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class GemEntity implements Serializable {
    public int id;
    public String image;
    public int num;
    public boolean select;
}
