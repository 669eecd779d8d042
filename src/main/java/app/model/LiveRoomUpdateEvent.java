/*
 * Carries an int code plus one payload chosen by the constructor: a string, a raw List or a second
 * int. Fields the chosen constructor does not set keep their defaults, null or 0.
 */
package app.model;

import java.util.List;

public class LiveRoomUpdateEvent {
    public int intValue;
    public int secondIntValue;
    public String stringValue;
    public List listValue;

    public LiveRoomUpdateEvent(int intValue, String stringValue) {
        this.intValue = intValue;
        this.stringValue = stringValue;
    }

    public LiveRoomUpdateEvent(int intValue, List listValue) {
        this.intValue = intValue;
        this.listValue = listValue;
    }

    public LiveRoomUpdateEvent(int intValue, int secondIntValue) {
        this.intValue = intValue;
        this.secondIntValue = secondIntValue;
    }
}
