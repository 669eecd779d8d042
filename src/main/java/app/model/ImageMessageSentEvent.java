package app.model;

/**
 * An image message was sent in the room chat.
 */
public class ImageMessageSentEvent {
    public String image;

    public ImageMessageSentEvent(String image) {
        this.image = image;
    }
}
