package app.model;

/**
 * The IM connection failed.
 */
public class RongConnectErrorEvent {

    public RongConnectErrorEvent() {
    }
}
