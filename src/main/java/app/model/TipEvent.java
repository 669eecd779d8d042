/*
 * Carries one string in the public text field, set by the constructor.
 */
package app.model;

public class TipEvent {
    public String text;
    public TipEvent(String text) {
        this.text = text;
    }
}
