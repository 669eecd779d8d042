/*
 * Holds the values of a share or jump link and moves them between Android components as a
 * Parcelable. The SHARE_PARA_* constants are string keys, most of them spelled like a field.
 * writeToParcel and the Parcel constructor handle all eight string fields in one fixed order, and
 * CREATOR rebuilds instances from that order.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpEntity implements Parcelable {

    public String openWindow;
    public String openLogin;
    public String feedId;
    public String guid;

    public static final String SHARE_PARA_OPEN_WINDOW = "openWindow";
    public static final String SHARE_PARA_FEED_ID = "feedId";
    public static final String SHARE_PARA_GUID = "guid";

    public String channelId;
    public String type;
    public String playId;
    public String share_user;
    public static final String SHARE_PARA_CHANNEL_ID = "channelId";
    public static final String SHARE_PARA_TYPE = "type";
    public static final String SHARE_PARA_PLAY_ID = "playId";
    /**
     * This key's value matches none of the field names.
     */
    public static final String SHARE_PARA_TREND = "feed";
    public static final String SHARE_PARA_USER = "share_user";

    public JumpEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All share-link fields go into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openWindow);
        dest.writeString(this.openLogin);
        dest.writeString(this.feedId);
        dest.writeString(this.guid);
        dest.writeString(this.channelId);
        dest.writeString(this.type);
        dest.writeString(this.playId);
        dest.writeString(this.share_user);
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering one side alone
     * swaps values between fields.
     */
    protected JumpEntity(Parcel in) {
        this.openWindow = in.readString();
        this.openLogin = in.readString();
        this.feedId = in.readString();
        this.guid = in.readString();
        this.channelId = in.readString();
        this.type = in.readString();
        this.playId = in.readString();
        this.share_user = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a parcel.
     */
    public static final Parcelable.Creator<JumpEntity> CREATOR = new Parcelable.Creator<JumpEntity>() {
        @Override
        public JumpEntity createFromParcel(Parcel source) {
            return new JumpEntity(source);
        }

        @Override
        public JumpEntity[] newArray(int size) {
            return new JumpEntity[size];
        }
    };
}
