/*
 * Carries one string, stored in the public text field at construction.
 */
package app.model;

public class  CycleEvent {
    public CycleEvent(String msg) {
        this.text = msg;
    }

    public String text;
}
