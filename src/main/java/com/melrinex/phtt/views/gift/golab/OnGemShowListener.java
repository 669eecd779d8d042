/*
 * Callback that receives a GemReceiveEntity through onGiftShow.
 */
package com.melrinex.phtt.views.gift.golab;

import com.melrinex.phtt.bean.GemReceiveEntity;

public interface OnGemShowListener {

    void onGiftShow(GemReceiveEntity giftBean);
}
