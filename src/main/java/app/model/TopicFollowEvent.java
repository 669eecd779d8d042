package app.model;

/**
 * The topic id was followed (1) or unfollowed (0).
 */
public class TopicFollowEvent {
    public String id;
    public int follow;

    public TopicFollowEvent(String id, int follow) {
        this.id = id;
        this.follow = follow;
    }
}
