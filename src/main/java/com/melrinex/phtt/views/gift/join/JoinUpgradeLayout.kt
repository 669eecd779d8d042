/*
 * Shows an entrance banner. setData fills in the name and avatar and plays a Lottie composition
 * loaded from the entity's URL. startAnimation slides the inner layout in from 300 px to the left
 * over 200 ms and sets state to JOIN_ITEM_SHOW. When the slide ends, the number view pops over 480
 * ms. SHOW_TIME after the pop, message 0 sets state back to JOIN_ITEM_DEFAULT and reports index to
 * animListener. addCount replays the pop, and cancelLottie stops all stages.
 */
package com.melrinex.phtt.views.gift.join

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieCompositionFactory
import com.ganhigh.melrinex.R.styleable
import com.melrinex.phtt.bean.JoinAnimEntity
import com.melrinex.phtt.utils.ImageLoader
import com.melrinex.phtt.views.gift.golab.GolabAnimListener
import app.databinding.JoinAnimBinding

class JoinUpgradeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), Animation.AnimationListener {

    companion object {
        /**
         * Time in milliseconds between the end of the number pop and the message that ends the
         * banner.
         */
        const val SHOW_TIME = 4000
        const val JOIN_ITEM_DEFAULT = 0;
        const val JOIN_ITEM_SHOW = 1;

    }

    val binding by lazy {
        JoinAnimBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read from the GiftItemLayout_index styled attribute, defaulting to 0, and passed to
     * giftAnimEnd so the listener can tell banners apart.
     */
    var index: Int = 0

    @JvmField
    var state = JOIN_ITEM_DEFAULT
    @JvmField
    var animListener: GolabAnimListener? = null
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(
            attrs,
            styleable.GiftItemLayout, 0, 0
        ) ?: return
        index = typedArray.getInteger(styleable.GiftItemLayout_index, 0)
        typedArray.recycle()
    }

    private var numAnimator: ObjectAnimator? = null

    private fun initNumAnim() {
        val scaleX = PropertyValuesHolder.ofFloat(
            "scaleX",
            1.7f,
            0.8f,
            1.0f
        )
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f)
        // Scale goes 1.7 to 0.8 to 1.0 while alpha fades out and back in, all over 480 ms; the
        // first use of binding here inflates the layout.
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.tvContentNum, scaleX, scaleY,alpha)
            .setDuration(240L * 2)
        numAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // Each completed pop schedules message 0 after SHOW_TIME, so a replay from
                // addCount schedules another one.
                handler.postDelayed({
                    handler.sendEmptyMessage(0)
                }, SHOW_TIME.toLong())
            }
        })
    }

    private fun startNumAnim() {
        numAnimator?.start()
    }

    private fun initTranslateAnim() {
        translateAnim = TranslateAnimation(
            -300f,
            0f,
            0f,
            0f
        )
        translateAnim?.duration = 200
        translateAnim?.fillAfter = true
        translateAnim?.setAnimationListener(this)
    }

    private var translateAnim: Animation? = null
    var myTag: String? = null
    private var joinEntity: JoinAnimEntity? = null
    fun setData(entity: JoinAnimEntity?) {
        joinEntity = entity
        entity?.let { joinAnimEntity ->
            val url = joinAnimEntity.img_url
            LottieCompositionFactory.fromUrl(context, url, url)
                ?.addListener { result ->
                    result?.let {
                        binding.joinLottie.setComposition(it)
                        binding.joinLottie.playAnimation()
                    }
                }
            binding.userName.text = joinAnimEntity.username
            if (joinAnimEntity.avatar.isNotEmpty()) {
                ImageLoader.loadImage(binding.userAvatar, joinAnimEntity.avatar)
            }
        }
    }

    /**
     * This block must stay below the translateAnim and numAnimator declarations. Kotlin runs
     * initializers in declaration order, so moving it above them would let their null initializers
     * wipe out the animations it creates.
     */
    init {
        initTranslateAnim()
        initNumAnim()
        init(context, attrs)
    }

    fun startAnimation() {
        binding.layout.startAnimation(translateAnim)
        state = JOIN_ITEM_SHOW
    }

    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * Only the slide leads to the pop. Any other Animation that this listener is attached to
     * starts the SHOW_TIME hold directly.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation == translateAnim) {
            binding.layout.clearAnimation()
            startNumAnim()
        } else {
            handler.sendEmptyMessageDelayed(0, SHOW_TIME.toLong())
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    fun cancelLottie() {
        binding.joinLottie.cancelAnimation()
        binding.joinLottie.clearAnimation()
        // The slide is cleared without its listener, so its end does not start the count.
        translateAnim?.setAnimationListener(null)
        binding.layout.clearAnimation()
        translateAnim?.setAnimationListener(this)
        numAnimator?.cancel()
        // This drops any pending end message, so animListener is not called, and state is left as
        // it was.
        handler.removeCallbacksAndMessages(null)
    }

    fun addCount(count: Int) {
        // Removes the pending message 0, adds count to the entity's repeat total and replays the
        // pop, whose end schedules a new message 0.
        handler.removeMessages(0)
        joinEntity?.let {
            it.repeat = it.repeat + count
        }
        startNumAnim()
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Clears anything else still queued before resetting state and reporting the
                    // end.
                    removeCallbacksAndMessages(null)
                    state = JOIN_ITEM_DEFAULT
                    animListener?.giftAnimEnd(index)
                }

            }
        }
    }

}
