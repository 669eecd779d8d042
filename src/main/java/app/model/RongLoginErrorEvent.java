package app.model;

/**
 * The IM login failed.
 */
public class RongLoginErrorEvent {

    public RongLoginErrorEvent() {
    }
}
