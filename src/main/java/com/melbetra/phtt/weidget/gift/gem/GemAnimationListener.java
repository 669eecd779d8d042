/*
 * When the animation it is attached to finishes, this listener hides the given view and asks the
 * root layout to show the next queued gift. It skips either step when that reference is null.
 */
package com.melbetra.phtt.weidget.gift.gem;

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
        if (animView != null){
            animView.setVisibility(View.GONE);
        }
        if (giftRootLayout != null){
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
