/*
 * Carries one int, the constructor's category argument, in the field value.
 */
package app.model;

public class GiftRefreshEvent {
    public int value;
    public GiftRefreshEvent(int category) {
        this.value = category;
    }
}
