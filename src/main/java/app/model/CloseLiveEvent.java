package app.model;

/**
 * Close the running room.
 */
public class CloseLiveEvent {

    public CloseLiveEvent() {
    }
}
