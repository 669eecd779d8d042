/*
 * When the exit animation it listens to ends, hides the animated view and asks the root layout to
 * show its next queued broadcast entry.
 */
package com.melrinex.phtt.views.gift.broad

import android.view.View
import android.view.animation.Animation

class BroadAnimationListener(
    private val animView: View?,
    private val giftRootLayout: BroadInfoRootLayout?
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        animView?.visibility = View.GONE
        giftRootLayout?.showGift()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
