/*
 * Holds one chat message together with its sender and conversation details, and can be passed
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * move a fixed sequence of fields, and CREATOR ties them together for the platform. conversation
 * and notifications are outside that sequence and are not written, so they come back null after a
 * round trip.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatMessageEntity implements Parcelable {

    public long favorite;
    public String memberNum;
    /**
     * 消息未读状态 1 已读, 2 未读
     */
    public int msgStatus = 1;
    //消息类型
    public int type;
    // 消息id 本地自己id
    public String msgId;
    // 聊天房 0代表单聊 1代表群聊
    public int cType;
    //对方ID
    public String talker;
    //消息远程ID
    public String msgSvrId;
    //创建时间
    public long createTime;
    //消息内容 , 根据type转成OBJ
    public String content;
    //是否已经发送
    public int isSend;
    //扩展字段
    public String extra;

    //新增字段
    public String guid;
    public int id;
    public String avatar;
    public String avatar_small;
    public String nickname;
    public String name;
    public String username;
    public String reply;
    public String channel;
    public String loc;
    public int duration;
    public int unreadCount;//1未读 2已读
    public String conversation;// 1 私聊 2群聊
    public int callType; //0表示视频通话，1表示语音通话
    public int relation_status;
    public int mCount;

    public int role;//	是	用户在聊天室的权限等级

    public int is_public;//	是	群的隐私信息（1公有的、2私有的）
    public String imgPath;
    /**
     * 2: 上线
     * 4: 下线
     */
    public int event;//群组用户状态

    /**
     * 通话结束，1:主播领取红钻，2:用户取消，3:请求失败
     */
    public int position;

    //私聊时聊天信息@对象的下标，私聊
    public String[] mentions;
    public String tag_users;

    public List<NotificationEntity> notifications;



    /**
     * Write order is the contract with the Parcel constructor below: every value must be read back
     * at the same position and with the same type, or all later fields are misread.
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
        // A null mentions array is written as a length marker and comes back as null, not as an
        // empty array.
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
        // Booleans are stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.add_power);
        dest.writeInt(this.group_calls_right);
        dest.writeLong(this.favorite);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor for building messages in code; every field starts at its Java default
     * except msgStatus, which starts at 1.
     */
    public ChatMessageEntity() {
    }


    /**
     * Reads the fields in the same order writeToParcel wrote them: msgId first, then msgSvrId,
     * then type, and so on down to isLive.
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

    /**
     * Static CREATOR field required by Parcelable to rebuild instances and arrays of this type.
     */
    public static final Parcelable.Creator<ChatMessageEntity> CREATOR = new Parcelable.Creator<ChatMessageEntity>() {
        @Override
        public ChatMessageEntity createFromParcel(Parcel source) {
            return new ChatMessageEntity(source);
        }

        @Override
        public ChatMessageEntity[] newArray(int size) {
            return new ChatMessageEntity[size];
        }
    };

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isLive and mute, though declared after the parcel code, are still written and read near the
     * end of the sequence.
     */
    public boolean isLive;
    public boolean mute;

    public int group_calls_right;
    public int add_power;



}
