/*
 * Minimal serializable user record: avatar strings, intro, username, guid and an int gender code.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class UserEntity implements Serializable {
    public String avatar;
    public String avatar_small;
    public String intro;
    public String username;
    public String guid;
    public int gender;
}
