package app.model;

import com.melrinex.phtt.bean.ContactEntity;

/**
 * A friend picked in the invite-friends dialog of the sing waiting room; the room sends that user an RTM sing invite.
 */
public class InviteFriendEvent {
    public ContactEntity user;

    public InviteFriendEvent(ContactEntity user) {
        this.user = user;
    }
}
