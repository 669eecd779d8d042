/*
 * Callback notified with each join entry as it leaves the queue for display.
 */
package com.melrinex.phtt.views.gift.join;

import com.melrinex.phtt.bean.JoinAnimEntity;

public interface OnJoinShowListener {

    void onGiftShow(JoinAnimEntity giftBean);
}
