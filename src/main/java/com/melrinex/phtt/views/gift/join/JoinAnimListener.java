/*
 * Callback fired when a join item's display time ends, passing the item's index.
 */
package com.melrinex.phtt.views.gift.join;

public interface JoinAnimListener {

    void giftAnimEnd(int index);
}
