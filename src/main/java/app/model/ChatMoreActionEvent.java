package app.model;

/**
 * An action picked from the chat's "more" popup: 1 voice, 2 location.
 */
public class ChatMoreActionEvent {

    public int type;

    public ChatMoreActionEvent(int type) {
        this.type = type;
    }
}
