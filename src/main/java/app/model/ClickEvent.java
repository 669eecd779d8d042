package app.model;

import com.melrinex.phtt.bean.LiveCastHostEntity;

/**
 * An action (action) on a broadcast user from the host list.
 */
public class ClickEvent {
    public int action;
    public LiveCastHostEntity user;

    public ClickEvent(int action, LiveCastHostEntity user) {
        this.action = action;
        this.user = user;
    }
}
