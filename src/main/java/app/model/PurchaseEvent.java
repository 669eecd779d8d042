package app.model;

/**
 * An item was bought in the mall: type 1 for oneself, 2 as a gift to the user with guid.
 */
public class PurchaseEvent {
    public int type;
    public String guid;

    public PurchaseEvent(int type, String guid) {
        this.type = type;
        this.guid = guid;
    }
}
