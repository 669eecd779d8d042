/*
 * Holds a gift record with display, price, sender and receiver fields, and has a constructor that
 * fills most of them from an Android Parcel. Some amounts are strings (diamond, u_diamond, gold)
 * while others are ints, so the string ones must be parsed before any arithmetic.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

public class GiftDetailEntity implements Serializable {
    public String category;
    public String gift_id;
    public String gift_type;
    public String guid;
    public String name;
    public String image;
    public String full_image;
    public String json_url;
    public int coin;
    public int coins;
    public int vote;
    public int point;
    public int download;
    public String rgb;
    public String font_color;
    public long sortNum;
    public String diamond;//只有这个是正常数字
    public int red_diamond;
    public String u_diamond;
    public boolean select;
    public int level;////只有与 背包相关的增加level-
    public int coinAmount;
    public List<UserEntity> receivers;
    public String gold;
    public int type; // 1：礼物 2：背包
    public String asap_type;
    public String sign;
    public String user_id;
    public String username;
    public String nickname;
    public String avatar;
    public String channel_id;
    public int repeat;
    public int file_type; // 1：动态 2：gif
    public String content;
    public String dynamic_image;
    public String to_user_id;
    public int num;
    public long app_time;
    public int ts;

    public GiftDetailEntity() {
    }

    /**
     * Reads values in a fixed order and type, so whatever writes the parcel must match it exactly
     * or later fields shift. gift_id, coins, u_diamond, gold, sign, receivers, file_type,
     * dynamic_image, to_user_id, num, app_time and ts are not read and keep their defaults.
     */
    protected GiftDetailEntity(Parcel in) {
        gift_type = in.readString();
        guid = in.readString();
        name = in.readString();
        image = in.readString();
        full_image = in.readString();
        json_url = in.readString();
        coin = in.readInt();
        point = in.readInt();
        // One byte is read for select, and any nonzero value becomes true.
        select = in.readByte() != 0;
        user_id = in.readString();
        // avatar is read before nickname and username, which differs from the order of the field
        // declarations.
        avatar = in.readString();
        nickname = in.readString();
        username = in.readString();

        asap_type = in.readString();
        repeat = in.readInt();
        type = in.readInt();
        content = in.readString();

        sortNum = in.readLong();
        download = in.readInt();
        diamond = in.readString();
        red_diamond = in.readInt();
        vote = in.readInt();
        level = in.readInt();
        coinAmount = in.readInt();
        font_color = in.readString();
        channel_id = in.readString();
        rgb = in.readString();
        category = in.readString();
    }
}
