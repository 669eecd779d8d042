package app.model;

import com.melrinex.phtt.bean.LiveGroupEntity;

/**
 * A field (type) of the broadcast group changed; group is the updated one.
 */
public class GroupUpdateEvent {
    public int type;
    public LiveGroupEntity group;

    public GroupUpdateEvent(int type, LiveGroupEntity group) {
        this.type = type;
        this.group = group;
    }
}
