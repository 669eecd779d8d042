/*
 * Callback a row uses to report, by index, that its display ended.
 */
package com.melbetra.phtt.weidget.gift;

public interface GolabAnimListener {
    void giftAnimEnd(int index);
}
