/*
 * Hides the row and calls showGift on the root layout when an animation it listens to ends; start
 * and repeat events are ignored.
 */
package com.melbetra.phtt.weidget.gift;

import android.view.View;
import android.view.animation.Animation;

public class GolabAnimationListener implements Animation.AnimationListener {
    private View animView;
    private GolabInfoRootLayout giftRootLayout;

    public GolabAnimationListener(View animView, GolabInfoRootLayout layout) {
        this.animView = animView;
        this.giftRootLayout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each target is null-checked separately, so a missing view does not stop the showGift
        // call.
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
