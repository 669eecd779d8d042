package app.model;

/**
 * The relation with the user guid (at position in a list) is now relationStatus.
 */
public class RelationChangeEvent {
    public int relationStatus;
    public String guid;
    public int position;

    public RelationChangeEvent(int relationStatus, String guid, int position) {
        this.relationStatus = relationStatus;
        this.guid = guid;
        this.position = position;
    }
}
