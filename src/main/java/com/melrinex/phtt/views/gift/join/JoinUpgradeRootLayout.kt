/*
 * Queues join entries by sortNum and plays them one at a time in a single JoinUpgradeLayout row,
 * which is found during layout. loadGift either bumps the count on the row already showing the
 * same user, or queues the entry and merges it with any queued entry of the same guid plus
 * username. showGift moves the smallest sortNum into an idle row and slides it in. giftAnimEnd
 * slides the row out through the listener attached in onLayout.
 */
package com.melrinex.phtt.views.gift.join

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.melrinex.phtt.bean.JoinAnimEntity
import com.melrinex.phtt.views.gift.golab.GolabAnimListener
import com.ganhigh.melrinex.R
import java.util.TreeMap

class JoinUpgradeRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, 0), GolabAnimListener {
    /**
     * Pending entries in ascending sortNum order; an entry whose sortNum equals a stored key
     * replaces that entry.
     */
    private val giftBeanTreeMap = TreeMap<Long, JoinAnimEntity>()

    /**
     * Null until onLayout finds R.id.firstJoinItemLayout1; while it is null, showGift and hideAll
     * do nothing and entries stay queued.
     */
    var firstItemLayout: JoinUpgradeLayout? = null

    /**
     * 第1个动画管理
     */
    var firstGiftItemInAnim: Animation = AnimationUtils.loadAnimation(
        context, R.anim.right_join_in
    )
    var firstGiftItemOutAnim: Animation = AnimationUtils.loadAnimation(
        context, R.anim.right_join_out
    )
    private var firstGiftItemListener: Animation.AnimationListener? = null

    /**
     * 数据被展示的回调
     */
    var onJoinShowListener: OnJoinShowListener? = null

    /**
     * Only the empty-queue branch calls showGift; entries added while others wait are played the
     * next time showGift is called.
     */
    fun addAnim(bean: JoinAnimEntity) {
        when {
            giftBeanTreeMap.isEmpty() -> {
                val key: Long = bean.sortNum
                giftBeanTreeMap[key] = bean
                showGift()
            }
            else -> {
                var isRemoved = false
                val iterator = giftBeanTreeMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val oldGiftBean = entry.value
                    val isSame = generateTag(bean) == generateTag(oldGiftBean)
                    if (isSame) {
                        // Example: a queued entry with repeat 2 and the same tag is replaced by
                        // the new bean, which carries repeat 3 and is stored under its own
                        // sortNum.
                        bean.repeat = oldGiftBean.repeat + 1
                        giftBeanTreeMap.remove(oldGiftBean.sortNum)
                        val key = bean.sortNum
                        giftBeanTreeMap[key] = bean
                        isRemoved = true
                        // Breaking right after the map changes keeps the iterator from advancing
                        // over a modified map.
                        break
                    }
                }
                if (!isRemoved) {
                    val key = bean.sortNum
                    giftBeanTreeMap[key] = bean
                }
            }
        }
    }

    fun getShowEntity(): JoinAnimEntity? {
        var entity: JoinAnimEntity? = null
        if (giftBeanTreeMap.isNotEmpty()) {
            // Takes out the smallest sortNum, so lower values display first; the listener hears of
            // the entry before the row binds it.
            entity = giftBeanTreeMap.remove(giftBeanTreeMap.firstKey())
            if (entity != null && onJoinShowListener != null) {
                onJoinShowListener?.onGiftShow(entity)
            }
        }
        return entity
    }

    override fun giftAnimEnd(index: Int) {
        when (index) {
            0 -> {
                firstItemLayout?.also { itemLayout ->
                    itemLayout.startAnimation(firstGiftItemOutAnim)
                    itemLayout.cancelLottie()
                }
            }
        }
    }

    fun hideAll() {
        firstItemLayout?.also { itemLayout ->
            itemLayout.tag = ""
            itemLayout.cancelLottie()
            itemLayout.visibility = View.GONE
            // Resetting state to 0 marks the row idle, so the next showGift can bind a new entry.
            itemLayout.state = 0
        }
    }

    fun isEmpty(): Boolean {
        return giftBeanTreeMap.isEmpty()
    }

    fun loadGift(entity: JoinAnimEntity?) {
        if (entity == null) {
            return
        }
        val getTag = generateTag(entity)
        handleFirstItemLayout(getTag, entity)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs only on layout changes with children present; it fetches the row again and attaches
        // this layout as its anim listener.
        if (changed && childCount != 0) {
            val itemLayout = findViewById<JoinUpgradeLayout>(R.id.firstJoinItemLayout1)
            firstItemLayout = itemLayout
            itemLayout?.also { itlayout ->
                itlayout.animListener = this
                if (firstGiftItemListener == null) {
                    firstGiftItemListener = JoinAnimationListener1(itlayout, this)
                }
                firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener)
            }
        }
    }

    fun setShowGiftListener(showGiftListener: OnJoinShowListener) {
        onJoinShowListener = showGiftListener
    }

    fun showGift() {
        if (isEmpty())
            return

        firstItemLayout?.also { items ->
            val currentState = items.state
            // State 0 means the row is idle; any other state leaves the entry in the queue.
            if (currentState == 0) {
                val showEntity = getShowEntity()
                items.setData(showEntity)
                items.myTag = showEntity?.let { generateTag(it) }
                items.visibility = View.VISIBLE
                items.startAnimation(firstGiftItemInAnim)
                items.startAnimation()
            }
        }
    }

    private fun generateTag(entity: JoinAnimEntity): String {
        return entity.guid + entity.username
    }

    private fun handleFirstItemLayout(getTag: String, entity: JoinAnimEntity) {
        val item = firstItemLayout
        // A row in state 1 that already shows the same tag takes in the entry by adding
        // entity.repeat to its count, instead of queuing it.
        if (item != null && item.state == 1) {
            if (item.myTag != null && item.myTag == getTag) {
                firstItemLayout?.addCount(entity.repeat)
                return
            }
        }
        addAnim(entity)
    }

    private fun init(context: Context) {
        firstGiftItemInAnim.fillAfter = true
        firstGiftItemOutAnim.fillAfter = true
        val lt = LayoutTransition()
        // With DISAPPEARING disabled, children that are hidden or removed vanish at once instead
        // of animating out.
        lt.disableTransitionType(LayoutTransition.DISAPPEARING)
        layoutTransition = lt
    }

    init {
        init(context)
    }
}
