/*
 * Describes one gift event as plain public fields: gift identity and images, animation file
 * fields, aspect ratio, PK info, receivers, count and multiplier, and a pool amount with its
 * winners.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class GiftListInfoEntity {
    public int gift_aspect_ratio;
    public String json_url;
    public String gift_name;
    public String type;
    public String file_type_md5;
    public String gift_scene;
    public String gift_type;
    public String guid;
    public int file_type;
    public PkInfoEntity pk_info;
    public String gift_guid;
    public String image;
    public String username;
    public String receiver_json_url;
    /**
     * No default, so receivers and sud_win_user stay null unless set.
     */
    public List<UserEntity> receivers;

    public String avatar_small;

    public int num;
    public String multiple;
    public String sud_pool_coin;
    public int win_coin;
    public List<UserEntity> sud_win_user;
}
