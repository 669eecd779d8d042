package app.model;

/**
 * Stop the live from the desk menu.
 */
public class LiveStopEvent {

    public LiveStopEvent() {
    }
}
