/*
 * Callback given an item's index when its gift display ends.
 */
package com.melrinex.phtt.views.gift.live;

public interface GiftAnimListener
{
    void giftAnimEnd(int index);
}
