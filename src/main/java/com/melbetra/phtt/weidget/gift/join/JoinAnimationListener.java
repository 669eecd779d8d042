/*
 * Finishes a banner's exit animation by hiding the given view and asking the root layout to show
 * the next queued entry.
 */
package com.melbetra.phtt.weidget.gift.join;

import android.view.View;
import android.view.animation.Animation;

public class JoinAnimationListener implements Animation.AnimationListener {
    private JoinRootLayout giftRootLayout;
    private View animView;

    public JoinAnimationListener(View animView, JoinRootLayout giftRootLayout) {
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
            // With no queued entry, showGift returns at once and the view stays hidden.
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
