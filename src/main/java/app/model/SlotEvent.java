package app.model;

/**
 * The mic slots changed.
 */
public class SlotEvent {

    public SlotEvent() {
    }
}
