package app.model;

import com.melrinex.phtt.bean.ContactUserEntity;

/**
 * A user in a likes list (at position) was followed or unfollowed.
 */
public class FollowEvent {
    public int position;
    public ContactUserEntity user;

    public FollowEvent(int position, ContactUserEntity user) {
        this.position = position;
        this.user = user;
    }
}
