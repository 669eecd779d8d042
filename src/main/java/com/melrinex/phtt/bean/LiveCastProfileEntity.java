/*
 * Serializable profile: user info plus a friends_2nd user list.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LiveCastProfileEntity implements Serializable {
    public LiveCastUserEntity user_info;
    public List<LiveCastUserEntity> friends_2nd;
}
