package app.model;

/**
 * A dice command arrived in the chat: its data.
 */
public class DiceEvent {
    public String data;

    public DiceEvent(String data) {
        this.data = data;
    }
}
