package app.model;

/**
 * An interactive gift was sent in the room.
 */
public class InteractiveGiftEvent {
    public Object gift;

    public InteractiveGiftEvent(Object gift) {
        this.gift = gift;
    }
}
