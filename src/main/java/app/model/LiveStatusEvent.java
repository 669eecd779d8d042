/*
 * Carries one int, the constructor's type argument, in the field value.
 */
package app.model;

public class LiveStatusEvent {
    public int value;
    public LiveStatusEvent(int type) {
        this.value = type;
    }
}
