package app.model;

/**
 * A moment was removed (remove) from its menu; feedId, at position.
 */
public class MomentMenuEvent {
    public String feedId;
    public int position;
    public boolean remove;

    public MomentMenuEvent(String feedId, int position, boolean remove) {
        this.feedId = feedId;
        this.position = position;
        this.remove = remove;
    }
}
