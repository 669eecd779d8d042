package app.model;

/**
 * The user has to log in again.
 */
public class LoginEvent {

    public LoginEvent() {
    }
}
