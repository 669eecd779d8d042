/*
 * Callback told of each join entry taken from the queue for display.
 */
package com.melbetra.phtt.weidget.gift.join;

import com.melbetra.phtt.entry.JoinAnimEntity;

public interface OnJoinShowListener {
    void onGiftShow(JoinAnimEntity bean);
}
