/*
 * Callback through which a chosen gift quantity is passed as count.
 */
package com.melbetra.phtt.weidget.gift;

/**
 * 礼物数量选取监听
 */

public interface GiftNumSelectListener {
    void onNumSelect(int count);
}
