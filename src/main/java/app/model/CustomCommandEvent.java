package app.model;

/**
 * A custom command arrived in the chat: its data.
 */
public class CustomCommandEvent {
    public String data;

    public CustomCommandEvent(String data) {
        this.data = data;
    }
}
