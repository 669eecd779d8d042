/*
 * Halves horizontal scroll steps and lets content overscroll up to MAX_SCROLL pixels past either
 * edge.
 */
package com.melrinex.phtt.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ReboundHScrollView : HorizontalScrollView {
    companion object {
        /**
         * Used in place of the maxOverScrollX that the framework passes in.
         */
        private const val MAX_SCROLL = 200
        private const val SCROLL_RATIO = 0.5f
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Steps that land exactly on 0 or scrollRangeX pass through whole, and all others are
        // halved and truncated toward zero. For example, scrollX 10 with deltaX -21 gives -10, and
        // deltaX 1 gives 0.
        return super.overScrollBy(
            if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) deltaX else (deltaX * SCROLL_RATIO).toInt(),
            deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_SCROLL, maxOverScrollY, isTouchEvent
        )
    }

}
