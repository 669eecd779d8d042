package app.model;

/**
 * The pinned topic at position was followed or unfollowed.
 */
public class TopTopicFollowEvent {
    public int position;

    public TopTopicFollowEvent(int position) {
        this.position = position;
    }
}
