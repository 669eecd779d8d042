/*
 * Carries one string in the public text field, set by the constructor.
 */
package app.model;

public class EventMessage {
    public EventMessage(String text) {
        this.text = text;
    }

    public String text;
}
