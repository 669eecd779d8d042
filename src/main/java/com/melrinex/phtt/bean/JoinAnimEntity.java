package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Serializable entry-animation data: user, avatar, vip level, sort number, image and animation
 * file fields, repeat count, a play flag, and i starting at 0.
 */
public class JoinAnimEntity implements Serializable {
    public String username;
    public String avatar;
    public boolean is_play;
    public int vip_level;
    public long sortNum;// 排序号
    public String img_url;
    public String guid;
    public String type;
    public int repeat;
    public int file_type;
    public String file_type_md5;
    public int i = 0;//记录播放次数
}
