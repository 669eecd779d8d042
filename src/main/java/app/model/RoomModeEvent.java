/*
 * Carries one string in the public text field, given at construction.
 */
package app.model;

public class RoomModeEvent {
    public String text;
    public RoomModeEvent(String msg) {
        this.text = msg;
    }
}
