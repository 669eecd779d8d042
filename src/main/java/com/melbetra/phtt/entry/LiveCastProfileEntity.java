/*
 * Serializable profile: one user's info plus a list of friends_2nd user entries.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LiveCastProfileEntity implements Serializable {

    public LiveCastUserEntity user_info;
    public List<LiveCastUserEntity> friends_2nd;
}
