/*
 * Hides the given view when an animation ends and then calls showGift on the root layout; either
 * may be null, and the start and repeat callbacks do nothing.
 */
package com.melrinex.phtt.views.gift.join

import android.view.View
import android.view.animation.Animation

class JoinAnimationListener1(
    private val animView: View?, private val rootLay: JoinUpgradeRootLayout?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        animView?.apply { visibility = View.GONE }
        rootLay?.showGift()
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
