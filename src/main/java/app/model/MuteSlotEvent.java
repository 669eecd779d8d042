package app.model;

import com.melrinex.phtt.bean.SlotEntity;

/**
 * The mute button of a mic slot was tapped.
 */
public class MuteSlotEvent {
    public SlotEntity slot;

    public MuteSlotEvent(SlotEntity slot) {
        this.slot = slot;
    }
}
