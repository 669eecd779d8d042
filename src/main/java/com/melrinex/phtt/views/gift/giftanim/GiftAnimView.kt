/*
 * Loads one image URL into some of ten stacked gift images and animates each of them toward a
 * target point while it shrinks. startAnim turns one-based slot numbers into zero-based indices.
 * It uses each index to pick both a target point from the location list and an image from views,
 * then hands the matching lists to playAnimations. playAnimations runs every move and scale at
 * once in one AnimatorSet. isRunning is set when the set starts and cleared 150 ms after it ends,
 * once the images are hidden and reset, and startAnim returns without doing anything while it is
 * set.
 */
package com.melrinex.phtt.views.gift.giftanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.LocationEntity
import com.melrinex.phtt.bean.SendGiftEntity
import com.ganhigh.melrinex.R

class GiftAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Holds the ten images in inflation order, so index 0 is img_gift and index n is img_giftn;
     * startAnim indexes it with the zero-based slot.
     */
    private val views = ArrayList<View>()

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_gift_anim, this, true)
        views.add(findViewById<ImageView>(R.id.img_gift))
        views.add(findViewById<ImageView>(R.id.img_gift1))
        views.add(findViewById<ImageView>(R.id.img_gift2))
        views.add(findViewById<ImageView>(R.id.img_gift3))
        views.add(findViewById<ImageView>(R.id.img_gift4))
        views.add(findViewById<ImageView>(R.id.img_gift5))
        views.add(findViewById<ImageView>(R.id.img_gift6))
        views.add(findViewById<ImageView>(R.id.img_gift7))
        views.add(findViewById<ImageView>(R.id.img_gift8))
        views.add(findViewById<ImageView>(R.id.img_gift9))
    }

    /**
     * The three lists are parallel: entry i of endX and endY is the point that the centre of
     * views[i] should reach, and unequal sizes throw before anything changes.
     */
    fun playAnimations(
        views: List<View>,
        endX: List<Int>,
        endY: List<Int>,
        duration: Long,
    ) {
        if (views.size != endX.size || views.size != endY.size) {
            throw IllegalArgumentException("The length of views, endX, endY, and scales must be equal")
        }

        val animatorSet = AnimatorSet()
        val animators = ArrayList<Animator>()

        for (i in views.indices) {
            val view = views[i]
            view.visibility = VISIBLE
            val targetX = endX[i].toFloat()
            val targetY = endY[i].toFloat()

            // Assume we are scaling from the center of the view.
            // Modify the pivot point here if you need to scale from a different origin.
            val width = view.width / 2
            val height = view.height / 2
            view.pivotX = width.toFloat()
            view.pivotY = height.toFloat()

            // Subtracting the half size makes the centre, not the top-left corner, land on the
            // target. For example, with view.x at 100, a width of 80 (half 40) and a target of
            // 300, translationX is 300 - 100 - 40 = 160, which moves the left edge to 260 and the
            // centre to 300. view.x includes any current translation, which is zero after the
            // reset below.
            val translationX: Float = targetX - view.x - width
            val translationY: Float = targetY - view.y - height

            val animatorTranslationX =
                ObjectAnimator.ofFloat(view, "translationX", translationX)
            val animatorTranslationY = ObjectAnimator.ofFloat(
                view,
                "translationY",
                translationY,
            )
            // Both scales run around the centre pivot set above, so the shrinking image stays
            // centred on the target.
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.3F)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.3F)

            animators.add(animatorTranslationX)
            animators.add(animatorTranslationY)
            animators.add(scaleX)
            animators.add(scaleY)
        }

        animatorSet.playTogether(animators)
        animatorSet.duration = duration
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After a 150 ms pause, each image is hidden and its translation and scale are put
                // back. The next run then starts from the laid-out position at full size, and only
                // after that can a new run begin.
                postDelayed({
                    views.forEach { view ->
                        view?.apply {
                            this.visibility = View.GONE
                            translationX = 0F // TranslationX 归零
                            translationY = 0F // TranslationY 归零
                            scaleX = 1F // ScaleX 复原
                            scaleY = 1F // ScaleY 复原
                        }
                    }
                    isRunning = false
                }, 150)

            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isRunning = true
            }
        })
        animatorSet.start()

    }

    private var isRunning = false

    /**
     * Returns at once when there is no location list or a run is in progress. Slot numbers that do
     * not parse are dropped, and "3" becomes index 2. Indices below zero are skipped, and the rest
     * must be valid for both the location list and the ten views.
     */
    fun startAnim(
        slots: List<SendGiftEntity>,
        url: String,
        list: List<LocationEntity>?,
    ) {
        if (list == null) {
            return
        }
        if (isRunning) {
            return
        }
        val positions =
            slots.mapNotNull { it.slot_number.toIntOrNull()?.dec() }

        val endX: MutableList<Int> = mutableListOf()
        val endY: MutableList<Int> = mutableListOf()
        val viewList = mutableListOf<View>()
        positions.forEach { pi ->
            if (pi >= 0) {
                endX.add(list[pi].x)
                endY.add(list[pi].y)
                (views[pi] as ImageView).apply {
                    // Glide only starts the load here, and playAnimations does not wait for the
                    // image to arrive.
                    Glide.with(this@GiftAnimView.context).load(url).into(this)
                    viewList.add(this)
                }
            }
        }
        // Each run lasts 1500 ms.
        playAnimations(
            viewList, endX, endY, 1500,
        )
    }

}
