/*
 * Listens to an item's out animation: when it ends, the view is set to GONE and the root layout is
 * asked to show its next queued entry.
 */
package com.melbetra.phtt.weidget.gift;

import android.view.View;
import android.view.animation.Animation;

public class JoinAnimationListener implements Animation.AnimationListener {

    private View animView;
    private JoinRootLayout giftRootLayout;

    public JoinAnimationListener(View view, JoinRootLayout rootLayout) {
        this.animView = view;
        this.giftRootLayout = rootLayout;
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
            // showGift makes the same view visible again if an entry is waiting and the item is
            // idle.
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
