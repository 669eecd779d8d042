/*
 * Holds an int logo, a name and an invite channel, all set by its only constructor.
 */
package com.melrinex.phtt.bean;

public class GetSocialShareEntity {
    public int logo;
    public String name;
    public String inviteChannel;
    public GetSocialShareEntity(int logo, String name, String inviteChannel) {
        this.logo = logo;
        this.name = name;
        this.inviteChannel = inviteChannel;
    }
}
