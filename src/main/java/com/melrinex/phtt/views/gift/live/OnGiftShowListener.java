/*
 * Receives each gift as GiftRootLayout's getGiftShowEntity dequeues it.
 */
package com.melrinex.phtt.views.gift.live;

import com.melrinex.phtt.bean.GiftDetailEntity;

public interface OnGiftShowListener {
    void onGiftShow(GiftDetailEntity giftDetailEntity);
}
