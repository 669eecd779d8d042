package app.model;

/**
 * The new user finished the profile.
 */
public class RegisterEvent {

    public RegisterEvent() {
    }
}
