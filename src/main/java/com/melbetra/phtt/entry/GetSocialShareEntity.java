/*
 * Holds one share channel entry; the constructor maps icon to logo, channelName to name and
 * channelNo to inviteChannel.
 */
package com.melbetra.phtt.entry;

public class GetSocialShareEntity {
    public int logo;
    public String name;
    public String inviteChannel;

    public GetSocialShareEntity(int icon, String channelName, String channelNo) {
        super();
        this.logo = icon;
        this.name = channelName;
        this.inviteChannel = channelNo;
    }
}
