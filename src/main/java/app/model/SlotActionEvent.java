package app.model;

/**
 * A mic-slot action of the snakes room (1 take, 2 leave).
 */
public class SlotActionEvent {
    public int action;

    public SlotActionEvent(int action) {
        this.action = action;
    }
}
