package app.model;

/**
 * A post was sent.
 */
public class PostSendEvent {

    public PostSendEvent() {
    }
}
