/*
 * Hides the animated view when a view Animation ends, then calls showGift on the given
 * GiftRootLayout so another gift can be shown. Either reference may be null and is then skipped;
 * start and repeat events do nothing.
 */
package com.melrinex.phtt.views.gift.live;


import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import android.view.View;
import android.view.animation.Animation;

/**
 * 礼物动画监听
 */

public class GiftAnimationListener implements Animation.AnimationListener
{
    private View animView;
    private GiftRootLayout giftRootLayout;

    public GiftAnimationListener(View animView, GiftRootLayout giftRootLayout)
    {
        this.animView = animView;
        this.giftRootLayout = giftRootLayout;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (animView != null)
        {
            animView.setVisibility(View.GONE);
        }
        //给某个礼物动画播完后，准备播其他的
        if (giftRootLayout != null)
        {
            giftRootLayout.showGift();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
