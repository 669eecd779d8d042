package app.model;

/**
 * A couple command arrived in the chat: its data.
 */
public class CpEvent {
    public String data;

    public CpEvent(String data) {
        this.data = data;
    }
}
