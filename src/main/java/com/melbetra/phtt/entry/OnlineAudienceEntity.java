/*
 * Holds one audience member's avatar and guid strings.
 */
package com.melbetra.phtt.entry;

public class OnlineAudienceEntity {
    public String avatar;

    public String guid;
}
