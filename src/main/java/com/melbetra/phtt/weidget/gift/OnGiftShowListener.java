/*
 * Callback that receives a GiftDetailEntity through onGiftShow.
 */
package com.melbetra.phtt.weidget.gift;

import com.melbetra.phtt.entry.GiftDetailEntity;

public interface OnGiftShowListener {

    void onGiftShow(GiftDetailEntity giftBean);
}
