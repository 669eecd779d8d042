package app.model;

import com.melrinex.phtt.bean.SlotEntity;

/**
 * The kick button of a mic slot was tapped.
 */
public class KickSlotEvent {
    public SlotEntity slot;

    public KickSlotEvent(SlotEntity slot) {
        this.slot = slot;
    }
}
