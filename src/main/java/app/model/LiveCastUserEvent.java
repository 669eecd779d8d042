package app.model;

import com.melrinex.phtt.bean.LiveCastUserEntity;

/**
 * An action on a broadcast user.
 */
public class LiveCastUserEvent {
    public int action;
    public LiveCastUserEntity user;

    public LiveCastUserEvent(int action, LiveCastUserEntity user) {
        this.action = action;
        this.user = user;
    }
}
