/*
 * Named gift-wall group with owned and total counts; is_expand starts true.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GiftWallEntity implements Serializable {

    public boolean is_expand = true;//是否展开
    public int all_count;
    public String name;
    public int own_count;
    public List<GiftWallChildEntity> list;
}
