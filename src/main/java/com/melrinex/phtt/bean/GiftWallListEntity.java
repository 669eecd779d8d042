/*
 * A user's gift wall: name, avatar, owned and total counts, groups.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GiftWallListEntity implements Serializable {
    public int all_count;
    public String avatar;
    public int own_count;
    public String username;
    public List<GiftWallEntity> list;

}
