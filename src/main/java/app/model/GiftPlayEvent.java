package app.model;

/**
 * A gift banner finished playing (type).
 */
public class GiftPlayEvent {
    public int type;

    public GiftPlayEvent(int type) {
        this.type = type;
    }
}
