package app.model;

import com.melrinex.phtt.bean.UserSimpleEntity;

/**
 * A user in a likes list (at position) was followed or unfollowed.
 */
public class FollowEvent {
    public int position;
    public UserSimpleEntity user;

    public FollowEvent(int position, UserSimpleEntity user) {
        this.position = position;
        this.user = user;
    }
}
