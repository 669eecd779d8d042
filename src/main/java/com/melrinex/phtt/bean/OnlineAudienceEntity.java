/*
 * Just an avatar and guid string pair.
 */
package com.melrinex.phtt.bean;

/**
 * @ClassName OnlineAudienceEntity  直播间在线上观众
 */
public class OnlineAudienceEntity {
    public String avatar;
    public String guid;
}
