/*
 * Carries a jump target as eight strings and passes it through a Parcel: window and login flags,
 * feed, guid, channel and play ids, page type and sharer. The SHARE_PARA_ constants hold fixed key
 * strings. writeToParcel and the Parcel constructor must keep one field order, because Parcel
 * reads are positional.
 */
package com.melrinex.phtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Jump target. All its fields go through a Parcel.
 */
public class JumpEntity implements Parcelable {
    public static final String SHARE_PARA_USER = "share_user";//我的ID,基本分享者
    public static final String SHARE_PARA_GUID = "guid";//点赞，双击，直播间的号
    public static final String SHARE_PARA_CHANNEL_ID = "channelId";//直播间的号
    public static final String SHARE_PARA_PLAY_ID = "playId";//playId

    public static final String SHARE_PARA_FEED_ID = "feedId";//动态
    public static final String SHARE_PARA_OPEN_WINDOW = "openWindow";
    public static final String SHARE_PARA_TYPE = "type";//跳哪个页面
    public static final String SHARE_PARA_TREND = "feed";//动态

    public String openWindow;//是否打开本页面跳转
    public String openLogin;
    public String feedId;
    public String channelId; //直播间ID
    public String playId; //playId
    public String guid;
    public String type;

    public String share_user;

    public JumpEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight strings in this order; guid comes before channelId, and the reading
        // constructor relies on exactly this sequence.
        dest.writeString(this.openWindow);
        dest.writeString(this.openLogin);
        dest.writeString(this.feedId);
        dest.writeString(this.guid);
        dest.writeString(this.channelId);
        dest.writeString(this.playId);
        dest.writeString(this.type);
        dest.writeString(this.share_user);
    }

    /**
     * Reads strings in the write order; reading channelId before guid would swap the two values,
     * with no error raised.
     */
    protected JumpEntity(Parcel in) {
        this.openWindow = in.readString();
        this.openLogin = in.readString();
        this.feedId = in.readString();
        this.guid = in.readString();
        this.channelId = in.readString();
        this.playId = in.readString();
        this.type = in.readString();
        this.share_user = in.readString();
    }

    /**
     * CREATOR is the static field that Parcel readers look up to rebuild instances;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<JumpEntity> CREATOR = new Creator<JumpEntity>() {
        @Override
        public JumpEntity createFromParcel(Parcel source) {
            return new JumpEntity(source);
        }

        @Override
        public JumpEntity[] newArray(int size) {
            // Allocates an array of the requested size whose slots are all null.
            return new JumpEntity[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
