package app.model;

/**
 * A topic's follow state changed on its detail screen: topicId and isFollow (1 followed, 0 not); lists showing the
 * topic update their row.
 */
public class FollowChangedEvent {
    public String topicId;
    public int isFollow;

    public FollowChangedEvent(String topicId, int isFollow) {
        this.topicId = topicId;
        this.isFollow = isFollow;
    }
}
