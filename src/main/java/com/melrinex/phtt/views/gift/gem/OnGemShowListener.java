/*
 * Callback receiving each gift entity as it is removed from the queue for display.
 */
package com.melrinex.phtt.views.gift.gem;

import com.melrinex.phtt.bean.BroadReceiveEntity;

public interface OnGemShowListener {

    /**
     * 展示礼物时回调
     *
     * @param giftBean
     */
    void onGiftShow(BroadReceiveEntity giftBean);
}
