package app.model;

/**
 * The match ended: the RTM message.
 */
public class MatchResultEvent {
    public String message;

    public MatchResultEvent(String message) {
        this.message = message;
    }
}
