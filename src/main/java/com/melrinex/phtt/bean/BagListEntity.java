package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Serializable bag item; isSelect is client UI state only.
 */
public class BagListEntity implements Serializable {
    public String title;
    public String id;
    public int price;
    public String img;
    public int gift_level;
    public int bag_level;
    //礼物类型(1 普通礼物 2 定制礼物 3 贵族专属 4 主播成就相关 5 徽章 6 主播等级相关 7. 梦想礼物 8. 限定礼物 9 连击表情)
    public String type;

    public int qty;
    public boolean isSelect;//是否有选中
}
