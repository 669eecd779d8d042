/*
 * Callback an item uses to report, by its index, that its display time has ended.
 */
package com.melbetra.phtt.weidget.gift;

public interface JoinAnimListener {
    void giftAnimEnd(int index);
}
