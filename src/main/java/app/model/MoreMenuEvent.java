/*
 * Carries one int, fixed at construction and read through getValue.
 */
package app.model;

public class MoreMenuEvent {
    private int value;
    public MoreMenuEvent(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
