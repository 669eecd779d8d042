package app.model;

/**
 * The login screen finished (logged in or left).
 */
public class LoginStateEvent {

    public LoginStateEvent() {
    }
}
