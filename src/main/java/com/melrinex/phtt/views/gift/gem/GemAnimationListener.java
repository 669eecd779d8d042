/*
 * Slide-out listener for one gift slot: when the animation ends, it hides that slot's view and
 * asks the root layout to fill a free slot from its queue.
 */
package com.melrinex.phtt.views.gift.gem;

import android.view.View;
import android.view.animation.Animation;

public class GemAnimationListener implements Animation.AnimationListener {
    private View animView;
    private SendGemRootLayout giftRootLayout;

    public GemAnimationListener(View animView, SendGemRootLayout giftRootLayout) {
        this.animView = animView;
        this.giftRootLayout = giftRootLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        if (giftRootLayout != null) {
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
