package app.model;

/**
 * delta comments were added to the moment feedId, shown at position of the list.
 */
public class FeedCommentCountEvent {
    public int position;
    public String feedId;
    public int delta;

    public FeedCommentCountEvent(int position, String feedId, int delta) {
        this.position = position;
        this.feedId = feedId;
        this.delta = delta;
    }
}
