/*
 * Serializable record of one room audience member: identity, avatars, level, frame, and flags for
 * host role, selection and muted audio or video; is_audience starts true on every new instance.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class AudienceEntity implements Serializable {
    public int id;
    public String guid;
    public String nickname;
    public String username;
    public String avatar;
    public String avatar_small;
    public int level;
    public String frame_img;//头像框
    public boolean isHost;
    public boolean is_audience = true;//观众身份
    public boolean select;
    public boolean muteVideo;
    public boolean muteAudio;
}
