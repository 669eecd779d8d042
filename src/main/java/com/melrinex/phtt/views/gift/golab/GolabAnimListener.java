/*
 * Callback an item view fires when its display timer ends, passing its index.
 */
package com.melrinex.phtt.views.gift.golab;

public interface GolabAnimListener {

    void giftAnimEnd(int index);
}
