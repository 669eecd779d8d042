/*
 * When an animation ends, this listener hides the given view and asks a JoinRootLayout to show its
 * next queued join entry. JoinRootLayout attaches it to its first item's exit animation.
 */
package com.melrinex.phtt.views.gift.join;

import android.view.View;
import android.view.animation.Animation;

public class JoinAnimationListener implements Animation.AnimationListener {

    private View animView;
    private JoinRootLayout giftRootLayout;

    public JoinAnimationListener(View animView, JoinRootLayout giftRootLayout) {
        this.animView = animView;
        this.giftRootLayout = giftRootLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 隐藏退场的控件并展示下一个动画
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        if (giftRootLayout != null) {
            // showGift refills this same item and makes it visible again, unless the queue is
            // empty.
            giftRootLayout.showGift();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
