package app.model;

import com.melrinex.phtt.bean.LiveCastUserEntity;

/**
 * Remove the user from the broadcast; message is the reason chosen.
 */
public class KickEvent {
    public String message;
    public LiveCastUserEntity user;

    public KickEvent(String message, LiveCastUserEntity user) {
        this.message = message;
        this.user = user;
    }
}
