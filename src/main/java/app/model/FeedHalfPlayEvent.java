package app.model;

/**
 * The video of feedId played half way.
 */
public class FeedHalfPlayEvent {
    public String feedId;

    public FeedHalfPlayEvent(String feedId) {
        this.feedId = feedId;
    }
}
