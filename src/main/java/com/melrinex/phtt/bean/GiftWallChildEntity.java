/*
 * One gift-wall entry: ids, level, image, name and received count.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class GiftWallChildEntity implements Serializable {
    public String id;
    public String guid;
    public String gift_level;//等级
    public String image;
    public String name;
    public int receive_num;//收到个数
}
