/*
 * Callback a join item uses to report, with its index, that its display time has ended.
 */
package com.melbetra.phtt.weidget.gift.join;

public interface JoinAnimListener {
    void giftAnimEnd(int index);
}
