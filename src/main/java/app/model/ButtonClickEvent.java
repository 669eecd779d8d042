package app.model;

/**
 * A button of the chat keyboard (type: 3 gift).
 */
public class ButtonClickEvent {
    public int type;

    public ButtonClickEvent(int type) {
        this.type = type;
    }
}
