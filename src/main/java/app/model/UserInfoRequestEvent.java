package app.model;

/**
 * Reload the current user.
 */
public class UserInfoRequestEvent {

    public UserInfoRequestEvent() {
    }
}
