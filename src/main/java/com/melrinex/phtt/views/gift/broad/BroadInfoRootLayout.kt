/*
 * Queues incoming broadcast entries in a TreeMap keyed by sortNum and plays them one at a time in
 * the child item layout with id broadInfoLay. loadGift raises the count on the item already
 * showing when its tag matches, or passes the entry to addAnim, which merges it with a queued
 * entry of equal tag or adds it. showGift moves the lowest key into the item when its state is 0.
 * After giftAnimEnd with type 2, the exit animation's BroadAnimationListener hides the item and
 * calls showGift again, draining the queue.
 */
package com.melrinex.phtt.views.gift.broad

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.melrinex.phtt.bean.BroadReceiveEntity
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.views.gift.gem.OnGemShowListener
import com.melrinex.phtt.views.gift.golab.GolabAnimListener
import com.ganhigh.melrinex.R
import java.util.TreeMap

class BroadInfoRootLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), GolabAnimListener{
    var firstItemLayout: BroadItemLayout? = null
    var firstGiftItemInAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.right_join_in)
    var firstGiftItemOutAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.gift_out)
    private var firstGiftItemListener: Animation.AnimationListener? = null
    /**
     * Ordered by sortNum, so the lowest key is shown first; an entry whose sortNum is already
     * present replaces the earlier one.
     */
    private val giftBeanTreeMap = TreeMap<Long, BroadReceiveEntity>()
    var onGiftShowListener: OnGemShowListener? = null
    /**
     * Gifts with equal tags count as the same gift; unknown broad_type uses the current time, and
     * such gifts are not merged in the queue.
     */
    private fun generateTag(giftBean: BroadReceiveEntity): String {
        return when (giftBean.broad_type) {
            3 -> giftBean.guid + giftBean.multiple + giftBean.win_coin
            2 -> giftBean.guid + giftBean.bag_img + giftBean.username
            1 -> giftBean.guid + giftBean.content
            else -> DateUtils.formatNowCompact()
        }
    }

    // A gift with the same tag as the one on screen only raises its count
    private fun handleFirstItemLayout(tag: String, giftBean: BroadReceiveEntity) {
        // A match counts only while the item's state is 1; any other state, a missing item or a
        // null myTag sends the entry to the queue.
        val handled: Boolean = if (firstItemLayout == null || (firstItemLayout?.state ?: 0) != 1) {
            false
        } else if (firstItemLayout?.myTag != null) {
            firstItemLayout?.myTag.run { this == tag }
        } else {
            false
        }
        if (handled) {
            firstItemLayout?.addCount(giftBean.repeat)
        } else {
            addAnim(giftBean)
        }
    }

    private fun init(context: Context) {
        firstGiftItemInAnim.fillAfter = true
        firstGiftItemOutAnim.fillAfter = true
        val giftTransition = LayoutTransition()
        // Children removed from this layout vanish at once rather than animating out.
        giftTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
        layoutTransition = giftTransition
    }

    fun addAnim(giftBean: BroadReceiveEntity) {
        if (giftBeanTreeMap.isEmpty()) {
            giftBeanTreeMap[giftBean.sortNum] = giftBean
            // Nothing was waiting, so try to display the entry right away; if the item is busy it
            // simply stays queued.
            showGift()
            return
        }
        val iterator = giftBeanTreeMap.iterator()
        while (iterator.hasNext()) {
            val (_, bean) = iterator.next()
            if (giftBean.broad_type in 1..3 && generateTag(giftBean) == generateTag(bean)) {
                val count = bean.repeat
                // Example: a queued entry at key 5 with repeat 1 and a new equal-tag entry at key
                // 9 leave only key 9 with repeat 2, so the merged entry moves to the new position.
                giftBean.repeat = count + 1
                giftBeanTreeMap.remove(bean.sortNum)
                giftBeanTreeMap[giftBean.sortNum] = giftBean
                return
            }
        }
        giftBeanTreeMap[giftBean.sortNum] = giftBean
    }

    val giftShowEntity: BroadReceiveEntity?
        get() {
            if (giftBeanTreeMap.isNotEmpty()) {
                // Each read of this property removes the entry it returns, so reading it twice
                // skips one entry.
                val first = giftBeanTreeMap.remove(giftBeanTreeMap.firstKey())
                if (first != null) {
                    onGiftShowListener?.onGiftShow(first)
                    return first
                }
            }
            return null
        }

    override fun giftAnimEnd(type: Int) {
        if (type == 2 && firstItemLayout != null) {
            // The out animation's listener hides the item and calls showGift, which chains to the
            // next queued entry.
            firstItemLayout!!.startAnimation(firstGiftItemOutAnim)
            firstItemLayout!!.cancelLottie()
        }
    }

    fun hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout!!.tag = ""
            firstItemLayout!!.cancelLottie()
            firstItemLayout!!.visibility = GONE
            firstItemLayout?.state = 0
        }
    }

    fun loadGift(giftBean: BroadReceiveEntity?) {
        if (giftBean == null) {
            return
        }
        val tag = generateTag(giftBean)
        handleFirstItemLayout(tag, giftBean)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed && childCount != 0) {
            // Until this first runs, firstItemLayout is null and showGift leaves entries queued.
            firstItemLayout = findViewById(R.id.broadInfoLay)
            if (firstItemLayout != null) {
                firstItemLayout!!.animListener = this
                if (firstGiftItemListener == null)
                    firstGiftItemListener = BroadAnimationListener(firstItemLayout, this)
                firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener)
            }
        }
    }

    fun setShowGiftListener(showGiftListener: OnGemShowListener) {
        onGiftShowListener = showGiftListener
    }

    val isEmpty: Boolean
        get() = giftBeanTreeMap.isEmpty()
    fun showGift() {
        if (isEmpty) {
            return
        }
        if (firstItemLayout != null && firstItemLayout!!.state == 0) {
            firstItemLayout!!.setData(giftShowEntity)
            firstItemLayout!!.visibility = VISIBLE
            firstItemLayout!!.startAnimation(firstGiftItemInAnim)
            firstItemLayout!!.startAnimation()
        }
    }

    /**
     * Placed after the property initializers so the two animations are already loaded when init
     * sets fillAfter.
     */
    init {
        init(context)
    }
}
