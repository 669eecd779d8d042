/*
 * Finish handler for an exit animation: it hides the animated view and then asks the root layout
 * to show the next queued gift, so one gift's exit chains into the next one's entry. Start and
 * repeat events do nothing.
 */
package com.melbetra.phtt.weidget.gift.redbag;

import android.view.View;
import android.view.animation.Animation;

public class RedAnimationListener implements Animation.AnimationListener {

    private View animView;
    private RedBagInfoRootLayout giftRootLayout;

    public RedAnimationListener(View animView,RedBagInfoRootLayout giftRootLayout) {
        this.animView = animView;
        this.giftRootLayout = giftRootLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animView!=null){
            animView.setVisibility(View.GONE);
        }
        if(giftRootLayout!=null){
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
