package app.model;

import com.melrinex.phtt.bean.SlotEntity;

/**
 * A mic slot tapped in a room's slot list.
 */
public class SlotClickEvent {
    public SlotEntity slot;

    public SlotClickEvent(SlotEntity slot) {
        this.slot = slot;
    }
}
