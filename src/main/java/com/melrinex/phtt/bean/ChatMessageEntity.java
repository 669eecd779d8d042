/*
 * Parcelable record for a chat message that also holds fields describing a person or group:
 * avatar, names, role, member count, mute and permission flags. Android rebuilds it through
 * CREATOR, which calls the protected Parcel constructor. That constructor must read values in
 * exactly the order writeToParcel writes them, because Parcel data is positional and carries no
 * field names. Only the parceled fields survive a trip between components.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatMessageEntity implements Parcelable {
    /**
     * Android's Parcelable factory. createFromParcel delegates to the protected Parcel
     * constructor, and newArray allocates an empty typed array.
     */
    public static final Creator<ChatMessageEntity> CREATOR = new Creator<ChatMessageEntity>() {
        @Override
        public ChatMessageEntity createFromParcel(Parcel in) {
            return new ChatMessageEntity(in);
        }

        @Override
        public ChatMessageEntity[] newArray(int size) {
            return new ChatMessageEntity[size];
        }
    };
    public String msgId;
    public String msgSvrId;
    public int type;
    public int cType;
    public String talker;//通话对象
    /**
     * Starts at 1 on a new instance. An instance rebuilt from a Parcel takes whatever value was
     * written instead.
     */
    public int msgStatus = 1;//消息发送状态
    public int isSend;//是否发送消息
    public long createTime;//消息发送时间
    public String guid;
    public String content;//消息内容
    public String channel;
    /**
     * 仅type为2时使用，表示图片消息的本地保存路径
     */
    public String imgPath;

    /**
     * 仅type为8时使用，表示地理位置，格式：经度,纬度,标签
     */
    public String loc;

    /**
     * 暂时注释用户 存储基本信息
     * 发送礼物 存储礼物以及虚拟币
     */
    public String extra;

    /**
     * 消息回复时使用
     */
    public String reply;

    /**
     * 语音通话时会用到
     */
    public int duration;
    public int callType;
    public int unreadCount;



    /*********群聊信息********/
    public int event;//事件 0 新消息 1 申请群聊
    /**
     * 被@的人的id
     */
    public String mentions[];
    /**
     * 被@的列表
     * json数组串 [userName:"88888888"，userName:"66666666"]
     */
    public String tag_users;
    public int position;





    /*********群聊信息********/
    public int id;
    public String avatar;
    public String avatar_small;
    public String nickname;
    public String name;
    public String username;
    /**
     * message count
     */
    public int mCount;
    public int role;
    public int relation_status;// 1:following, 0:not following
    /**
     * 0 private , 1 public , -1 hongniang , -2 system
     */
    public int is_public;
    public String memberNum;

    /**
     * 是否开启消息免打扰
     */
    public boolean mute;

    public int add_power;//1:仅管理员,2:允许任一人加入

    public int group_calls_right;//0:仅群主,1:所有人

    public long favorite;//收藏时间戳

    public boolean isLive;//主播是否开播   false:PK,true:直播


    /**
     * 以下为我自己定义的临时参数，不用于传递
     */
    public List<NotificationEntity> notifications;  //新朋友申请红点数

    /**
     * writeToParcel never writes this field, so a copy rebuilt from a Parcel has it null, just
     * like notifications.
     */
    public String conversation;//会话id

    /**
     * Empty constructor for building a message in code. Parcel reads go through the protected
     * constructor instead.
     */
    public ChatMessageEntity() {
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the message fields first, then the person or group fields, each with the Parcel call
     * matching its type. mentions goes through writeStringArray, which keeps a null array distinct
     * from an empty one. The booleans mute and isLive are written as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeString(this.msgSvrId);
        dest.writeInt(this.type);
        dest.writeInt(this.cType);
        dest.writeString(this.talker);
        dest.writeInt(this.msgStatus);
        dest.writeInt(this.isSend);
        dest.writeLong(this.createTime);
        dest.writeString(this.guid);
        dest.writeString(this.content);
        dest.writeString(this.channel);
        dest.writeString(this.imgPath);
        dest.writeString(this.loc);
        dest.writeString(this.extra);
        dest.writeString(this.reply);
        dest.writeInt(this.duration);
        dest.writeInt(this.callType);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.event);
        dest.writeInt(this.position);
        dest.writeStringArray(this.mentions);
        dest.writeString(this.tag_users);

        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_small);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeInt(this.mCount);
        dest.writeInt(this.role);
        dest.writeInt(this.relation_status);
        dest.writeInt(this.is_public);
        dest.writeString(this.memberNum);
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.add_power);
        dest.writeInt(this.group_calls_right);
        dest.writeLong(this.favorite);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the order writeToParcel writes, because reading even one value out of
     * order shifts every value after it. For mute and isLive, a byte of 1 becomes true, and so
     * would any other nonzero byte, since the check is != 0.
     */
    protected ChatMessageEntity(Parcel in) {
        this.msgId = in.readString();
        this.msgSvrId = in.readString();
        this.type = in.readInt();
        this.cType = in.readInt();
        this.talker = in.readString();
        this.msgStatus = in.readInt();
        this.isSend = in.readInt();
        this.createTime = in.readLong();
        this.guid = in.readString();
        this.content = in.readString();
        this.channel = in.readString();
        this.imgPath = in.readString();
        this.loc = in.readString();
        this.extra = in.readString();
        this.reply = in.readString();
        this.duration = in.readInt();
        this.callType = in.readInt();
        this.unreadCount = in.readInt();
        this.event = in.readInt();
        this.position = in.readInt();
        this.mentions = in.createStringArray();
        this.tag_users = in.readString();

        this.id = in.readInt();
        this.avatar = in.readString();
        this.avatar_small = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.username = in.readString();
        this.mCount = in.readInt();
        this.role = in.readInt();
        this.relation_status = in.readInt();
        this.is_public = in.readInt();
        this.memberNum = in.readString();
        this.mute = in.readByte() != 0;
        this.add_power = in.readInt();
        this.group_calls_right = in.readInt();
        this.favorite = in.readLong();
        this.isLive = in.readByte() != 0;
    }


}
