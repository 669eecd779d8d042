package app.model;

/**
 * The video of the moment feedId played to the end.
 */
public class VideoCompleteEvent {
    public String feedId;

    public VideoCompleteEvent(String feedId) {
        this.feedId = feedId;
    }
}
