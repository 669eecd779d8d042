package com.melrinex.phtt.bean;

/**
 * Chat line shown in a room; content and value default to empty strings so they can be used
 * without a null check.
 */
public class ChatTxtEntity {
    public String username;
    public String imageId;
    public String nickname;
    public String avatar;
    public String image;
    public String content = "";
    //      消息类型： 1  文本   2 图片  3 表情   4 升级消息  5 系统通知(入驻通知)
    public int level = 1;
    public int type;
    public boolean isEmoji;
    public String value = "";
    public String title;
    public String width;
    public String height;
    public int file_type;
    public String rgb;
    public String font_color;
    public int bag_id;

    public int vip_level;

    // 0：不加入公会 1：加入公会
    public int is_join;
    // 加入公会的头像（1：加入公会是有）
    public String join_img;
    //加入公会按钮文字 入驻 加入
    public String join_type = "";

    public String guid;

    //入驻公会的成员名字
    public String guild_name = "";

    public String product_name;

    public String chatbox_color;
    //自定义气泡名
    public String chatbox_name = "";
    //特权用户 进驻  隐身 进驻 type=6
    public String enter_msg_name = "";
    //上传图片 唯一标识
    public String client_message_id;
    public String image_small;
    public boolean isPlay;
    public long create_time;//创建时间
    public String file_type_md5;
}
