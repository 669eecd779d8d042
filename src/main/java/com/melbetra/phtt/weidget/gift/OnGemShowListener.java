package com.melbetra.phtt.weidget.gift;

import com.melbetra.phtt.entry.GemReceiveEntity;

/**
 * Told each time a gem entry is taken from the queue for display.
 */
public interface OnGemShowListener {

    void onGiftShow(GemReceiveEntity giftBean);
}
