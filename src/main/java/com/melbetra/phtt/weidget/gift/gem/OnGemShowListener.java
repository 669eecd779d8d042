package com.melbetra.phtt.weidget.gift.gem;

import com.melbetra.phtt.entry.GemReceiveEntity;

/**
 * 动画显示的回调
 */
public interface OnGemShowListener {

    /**
     * 显示了一个gift
     * @param gift
     */
    void onGiftShow(GemReceiveEntity gift);

}
