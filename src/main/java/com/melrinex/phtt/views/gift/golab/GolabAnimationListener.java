/*
 * Once an animation ends, hides the given view and then asks the root layout to show its next
 * queued entry. The root attaches this listener to the first item's out animation, so each
 * slide-out leads straight into the next entry. Start and repeat events are ignored.
 */
package com.melrinex.phtt.views.gift.golab;


import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import android.view.View;
import android.view.animation.Animation;

public class GolabAnimationListener implements Animation.AnimationListener {
    private View animView;
    private GolabInfoRootLayout giftRootLayout;

    public GolabAnimationListener(View giftItemLayout, GolabInfoRootLayout giftRootLayout) {
        this.animView = giftItemLayout;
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
