/*
 * Out-animation listener for one red-bag view: when the animation ends it hides the view and asks
 * RedBagInfoRootLayout to show the next queued entry, which chains the queue one entry after
 * another.
 */
package com.melrinex.phtt.views.gift.redbag;

import android.view.View;
import android.view.animation.Animation;

public class RedAnimationListener implements Animation.AnimationListener {
    private View animView;
    private RedBagInfoRootLayout giftRootLayout;

    public RedAnimationListener(View animView, RedBagInfoRootLayout giftRootLayout) {
        this.animView = animView;
        this.giftRootLayout = giftRootLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Either step is skipped if its reference is null.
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
