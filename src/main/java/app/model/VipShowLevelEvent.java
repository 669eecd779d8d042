/*
 * Carries one int, the constructor's vipLevel argument, in the field value.
 */
package app.model;

public class VipShowLevelEvent {
    public int value;
    public VipShowLevelEvent(int vipLevel) {
        this.value = vipLevel;
    }
}
