package app.model;

/**
 * A room message about a user: type and content.
 */
public class AvatarChangedEvent {
    public int type;
    public String content;

    public AvatarChangedEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
