/*
 * Callback an item view calls when its display time runs out, passing the item's index.
 */
package com.melbetra.phtt.weidget.gift.redbag;

public interface RedAnimListener {
    void giftAnimEnd(int i);
}
