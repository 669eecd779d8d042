package app.model;

/**
 * The broadcast ended.
 */
public class LiveEndEvent {

    public LiveEndEvent() {
    }
}
