package app.model;

/**
 * Check the broadcast connection again.
 */
public class ConnectCheckEvent {

    public ConnectCheckEvent() {
    }
}
