/*
 * Holds no data; an instance carries nothing beyond its type.
 */
package app.model;

public class RtmLoginRequestEvent {
    public RtmLoginRequestEvent() {
    }
}
