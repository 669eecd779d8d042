package app.model;

/**
 * Retry the slow room connection.
 */
public class RetryConnectEvent {

    public RetryConnectEvent() {
    }
}
