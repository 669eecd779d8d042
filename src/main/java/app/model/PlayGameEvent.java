package app.model;

/**
 * Open the game linked by id (type 1 from a moment).
 */
public class PlayGameEvent {
    public String id;
    public int type;

    public PlayGameEvent(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
