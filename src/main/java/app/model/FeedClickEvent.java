package app.model;

/**
 * A moment was opened (feedId); for videos also how long it played (playTime, seconds) and from where (source).
 */
public class FeedClickEvent {
    public String feedId;
    public int playTime;
    public int source;

    public FeedClickEvent(String feedId) {
        this.feedId = feedId;
    }

    public FeedClickEvent(String feedId, int playTime, int source) {
        this.feedId = feedId;
        this.playTime = playTime;
        this.source = source;
    }
}
