/*
 * Holds one gift's data as public fields: identity, images in three formats, animation URLs, price
 * and coin fields, receivers, sponsor, multiplier, sender profile and display settings. It
 * implements Serializable, so the whole object can be serialized with Java serialization. The
 * protected Parcel constructor rebuilds only part of these fields.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

public class GiftDetailEntity implements Serializable {

    public String gift_type;
    public String guid;
    public String name;
    public String full_image;//静态gif
    public String image;//PNG
    public String dynamic_image;//webp
    public String gift_scene;
    public String gift_level;
    public String json_url;
    public String receiver_json_url;
    /**
     * coins and coin are separate ints, and only coin is restored by the Parcel constructor.
     */
    public int coins;
    public int coin;
    public int point;
    public String gold;
    public boolean select;
    public String gift_id;
    public int num;
    public String to_user_id;
    public int ts;
    public int interactive_type;
    public long app_time;
    public String sign;
    public int file_type;
    public String file_type_md5;

    public List<UserEntity> receivers;
    public int sponsor_type;//1是系统 2是主播分享者
    public String sponsor_avatar;
    public String sponsor_text;
    public String multiple;
    public String u_diamond;
    public int win_coin;


    public GiftDetailEntity() {
    }

    public String category;

    /**
     * Starts at 0, so an unset value can be told apart from a real timestamp.
     */
    public long createTime = 0;

    public long sortNum;// 排序号加载本地使用

    public String user_id;
    public String avatar;
    public String nickname;
    public String username;
    public String asap_type;
    public int repeat;
    public int type;
    public String content;
    public int download;
    public String diamond;
    public int red_diamond;//红钻数量
    public int vote;//是否要选票数量显示
    public int level;
    public int coinAmount;
    public String font_color;

    public String channel_id;
    public String rgb;


    /**
     * Reads values back in a fixed order, because Parcel reads are positional and must match the
     * order and types they were written in. Any field not read here, such as coins, receivers or
     * dynamic_image, keeps its default (null, 0 or false).
     */
    protected GiftDetailEntity(Parcel in) {
        gift_type = in.readString();
        guid = in.readString();
        name = in.readString();
        // image is read before full_image, the reverse of their declaration order; swapping these
        // two reads would exchange the two URLs.
        image = in.readString();
        full_image = in.readString();
        json_url = in.readString();
        coin = in.readInt();
        point = in.readInt();
        // select is stored as one byte, and any non-zero byte reads as true.
        select = in.readByte() != 0;
        user_id = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        username = in.readString();
        asap_type = in.readString();
        repeat = in.readInt();
        type = in.readInt();
        content = in.readString();
        // sortNum is read as a long; reading it as an int would shift every later read.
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
