/*
 * Pairs a live group id with its LiveGroupEntity; Java serialization of an instance also writes
 * liveGroup, which must then be serializable itself unless it is null.
 */
package app.model;

import com.melrinex.phtt.bean.LiveGroupEntity;

import java.io.Serializable;

public class LiveGroupHolder implements Serializable {
    public int liveGroupId;
    public LiveGroupEntity liveGroup;

    public LiveGroupHolder(int liveGroupId, LiveGroupEntity liveGroup) {
        this.liveGroupId = liveGroupId;
        this.liveGroup = liveGroup;
    }
}
