/*
 * Callback JoinRootLayout calls with each entry it takes from its queue.
 */
package com.melbetra.phtt.weidget.gift;

import com.melbetra.phtt.entry.JoinAnimEntity;

public interface OnJoinShowListener {

    void onGiftShow(JoinAnimEntity giftBean);
}
