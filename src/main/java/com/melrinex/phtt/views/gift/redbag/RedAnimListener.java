/*
 * Callback through which a red-bag item reports its display ending with an index.
 */
package com.melrinex.phtt.views.gift.redbag;

public interface RedAnimListener {
    void giftAnimEnd(int index);
}
