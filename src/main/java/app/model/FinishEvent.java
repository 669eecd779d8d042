/*
 * Holds no data; its only constructor takes no arguments and does nothing.
 */
package app.model;

public class FinishEvent {
    public FinishEvent() {
    }
}
