/*
 * Holds no data; its no-argument constructor does nothing.
 */
package app.model;

public class TriggerEvent {
    public TriggerEvent() {
    }
}
