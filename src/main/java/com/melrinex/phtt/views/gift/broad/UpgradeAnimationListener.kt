/*
 * When the animation ends, hides animView and then calls showGift on the root layout. Either step
 * is skipped if its target is null.
 */
package com.melrinex.phtt.views.gift.broad

import android.view.View
import android.view.animation.Animation

class UpgradeAnimationListener(private val animView: View?, private val giftRootLayout: UpgradeInfoRootLayout?) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        animView?.visibility = View.GONE
        giftRootLayout?.showGift()
    }

    override fun onAnimationRepeat(animation: Animation) {}

}
