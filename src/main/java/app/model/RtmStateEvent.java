package app.model;

/**
 * The RTM connection state (the SDK state or reason code).
 */
public class RtmStateEvent {
    public int state;

    public RtmStateEvent(int state) {
        this.state = state;
    }
}
