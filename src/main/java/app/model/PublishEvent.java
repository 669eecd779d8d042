package app.model;

/**
 * A moment with the image at imagePath is being published.
 */
public class PublishEvent {
    public String imagePath;

    public PublishEvent(String imagePath) {
        this.imagePath = imagePath;
    }
}
