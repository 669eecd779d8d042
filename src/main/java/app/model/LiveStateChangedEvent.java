package app.model;

/**
 * The desk menu changed the live state.
 */
public class LiveStateChangedEvent {

    public LiveStateChangedEvent() {
    }
}
