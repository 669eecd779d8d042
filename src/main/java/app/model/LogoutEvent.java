/*
 * Holds no fields and implements Serializable, so an instance can be serialized as it is.
 */
package app.model;

import java.io.Serializable;

public class LogoutEvent implements Serializable {
    public LogoutEvent() {
    }
}
