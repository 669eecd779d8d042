package app.model;

import com.melrinex.phtt.bean.ContactEntity;

/**
 * A follow or manage action on a user in a room: type 1 follow (source 1 follow, 0 unfollow) the user with guid; 3, 5 and 10 act on contact.
 */
public class LiveFollowEvent {
    public int type;
    public ContactEntity contact;
    public int source;
    public String guid;

    public LiveFollowEvent(int type, ContactEntity contact) {
        this.type = type;
        this.contact = contact;
    }

    public LiveFollowEvent(int type, int source, String guid) {
        this.type = type;
        this.source = source;
        this.guid = guid;
    }
}
