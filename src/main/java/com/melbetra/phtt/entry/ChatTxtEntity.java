/*
 * Flat holder for one custom chat-room message. Only three fields start non-null: level starts at
 * 1, and value and join_type start as empty strings. Every other string starts null, and the
 * numbers and flags start at zero or false.
 */
package com.melbetra.phtt.entry;

//聊天室自定义消息实体类
public class ChatTxtEntity {
    public int type;//自定义类型
    /**
     * Defaults to 1, not 0, so a message whose source never sets level still reads as level 1.
     */
    public int level = 1;
    public String value = "";
    public String nickname;//昵称
    public String username;//通行证id
    public String content;//内容
    public long create_time;//创建时间戳
    public String guid;//用户ID
    public String image;//播放礼物 上屏素材
    public int bag_id;
    public String rgb;
    public String title;
    public String avatar;
    public String width;
    public String height;
    public String imageId;
    public String font_color;//字色
    public boolean isEmoji;
    public String image_small;
    public String product_name;
    public boolean isPlay;
    public String client_message_id;
    public String join_type = "";//进房轮播
    public String join_img;//头像， 进房轮播
}
