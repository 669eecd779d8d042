package app.model;

/**
 * The user followed (action 1) or unfollowed (0) someone from a follow list.
 */
public class RelationChangedEvent {
    public int action;

    public RelationChangedEvent(int action) {
        this.action = action;
    }
}
