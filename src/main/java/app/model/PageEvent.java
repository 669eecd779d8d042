/*
 * Carries one string in the public text field, set by the constructor.
 */
package app.model;

public class PageEvent {
    public String text;
    public PageEvent(String text) {
        this.text = text;
    }
}
