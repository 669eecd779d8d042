/*
 * Provides a custom send-gift button that combines a quantity picker, a send label, combo counting
 * and celebration animations. The constructors fill the style fields before initViews builds the
 * backgrounds and wires the listeners, so the drawables reflect those values. A long press fires
 * longClickCallback at once and then every 500 ms while the quantity is 1, until the finger lifts.
 * sendGift merges quick repeats of the same gift into one running count shown on tvContentNum.
 * hideGiftViews runs when the combo animation ends or is cancelled, and it resets that run.
 */
package com.melrinex.phtt.frame.myroom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ganhigh.melrinex.R.styleable
import com.melrinex.phtt.bean.GiftDetailEntity
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.views.dialog.GiftNumPopWindow
import com.ganhigh.melrinex.R

import app.databinding.SendButtonBinding

import listener.NumSelectListener

class SendButton : ConstraintLayout {

    /**
     * Inflates the layout into this view on first access and attaches it, so later binding or
     * findViewById lookups see the same children.
     */
    val binding: SendButtonBinding by lazy { SendButtonBinding.inflate(LayoutInflater.from(context), this, true) }

    var borderColor: Int = 0
    var borderWidth: Int = 0
    var borderRadius: Float = 0f
    var buttonBackgroundColor: Int = 0

    var ctaBorderColor: Int = 0
    var ctaBorderWidth: Int = 0
    var ctaBorderRadius: Float = 0f
    var ctaBackgroundColor: Int = 0
    var ctaTextColor = 0
    var ctaText: String = ""

    /**
     * The quantity chosen in the picker starts at 1 and changes only through setRepeat; any value
     * other than 1 stops repeated long-press sending.
     */
    var repeatValue: Int = 1
        private set

    val longPressHandler = Handler(Looper.getMainLooper())
    var longPressRunnable: Runnable? = null
    var numAnimator: ValueAnimator? = null

    /**
     * Holds the last sent gift, which sendGift uses to decide whether the next send continues the
     * same combo; null means the next send starts a new count.
     */
    var lastGift: GiftRecord? = null
    var longClickCallback: (() -> Unit)? = null

    class GiftRecord(
        val createTime: Long,
        val type: Int,
        val repeat: Int,
        val gift_id: String,
        val tag: String
    )

    /**
     * Without attributes every style field stays 0, so borders have zero width and both
     * backgrounds take color 0, which is fully transparent.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrsArray =
            context.theme.obtainStyledAttributes(
                attrs,
                styleable.SendButton,
                0,
                0
            )
        // Attributes are read by position in the SendButton styleable, and sizes are whole dp
        // numbers: a width of 2 at a density of 3.0 becomes 6 px.
        borderColor = attrsArray.getInt(1, ContextCompat.getColor(context, R.color.c_f35))
        borderWidth = dpToPx(attrsArray.getInt(3, 0)).toInt()
        borderRadius = dpToPx(attrsArray.getInt(2, 0))
        buttonBackgroundColor = attrsArray.getInt(0, ContextCompat.getColor(context, R.color.color_transparent))
        ctaBorderColor = attrsArray.getInt(5, ContextCompat.getColor(context, R.color.c_f35))
        ctaBorderWidth = dpToPx(attrsArray.getInt(7, 0)).toInt()
        ctaBorderRadius = dpToPx(attrsArray.getInt(6, 0))
        ctaBackgroundColor = attrsArray.getInt(4, ContextCompat.getColor(context, R.color.c_f35))
        ctaText = attrsArray.getString(8) ?: ""
        ctaTextColor = attrsArray.getInt(9, Color.WHITE)

        // The fields must be filled before initViews because it builds the drawables from them,
        // and the typed array is recycled only afterwards.
        initViews()
        attrsArray.recycle()
    }

    /**
     * The count label pops from 1.7 times its size down to 0.8 and back to 1 while fading out and
     * in, and it restarts on every send.
     */
    private fun initNumAnim() {
        // 创建 PropertyValuesHolder 对象，分别设置不同的缩放比例和透明度动画效果
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f) //透明度先降为0再恢复不透明
        val animAlpha = ObjectAnimator.ofPropertyValuesHolder(binding.tvContentNum, scaleX, scaleY, alpha)
        animAlpha.duration = 480 //设置动画时长为480毫秒
        numAnimator = animAlpha
    }

    private fun setRepeat(repeat: Int) {
        repeatValue = repeat
        // Any quantity other than 1 also ends the current combo and hides its views.
        if (repeat != 1) hideGiftViews()
    }

    private fun initViews() {
        setClipChildren(false)
        // 长按期间每500毫秒重复触发一次回调
        longPressRunnable = Runnable {
            if (repeatValue == 1) {
                longClickCallback?.invoke()
                longPressRunnable?.let { longPressHandler.postDelayed(it, 500) }
            }
        }

        val myRoomLeftBg = GradientDrawable().apply {
            cornerRadii = floatArrayOf(
                borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius
            )
            setColor(buttonBackgroundColor)
            setStroke(borderWidth, borderColor)
        }
        binding.clContent.background = myRoomLeftBg

        val textViewSendRes = GradientDrawable().apply {
            // Corner radii come in x,y pairs that start at top-left and go clockwise, so only the
            // right-hand corners of the send label are rounded.
            cornerRadii = floatArrayOf(
                0f, 0f, ctaBorderRadius, ctaBorderRadius, ctaBorderRadius, ctaBorderRadius, 0f, 0f
            )
            setColor(ctaBackgroundColor)
            setStroke(ctaBorderWidth, ctaBorderColor)
        }
        val textViewSend = findViewById<TextView>(R.id.textViewSend)
        textViewSend.background = textViewSendRes
        textViewSend.text = ctaText
        val textViewRepeat = findViewById<TextView>(R.id.textViewRepeat)
        findViewById<LinearLayout>(R.id.linearLayout).setOnClickListener { v ->
            showGiftNumPicker(textViewRepeat, v)
        }

        // Ending or cancelling the combo animation clears lastGift, so a combo lasts only as long
        // as this animation plays.
        binding.lvCombo.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                binding.lvCombo.visibility = VISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {
                hideGiftViews()
            }

            override fun onAnimationEnd(animator: Animator) {
                hideGiftViews()
            }

            override fun onAnimationRepeat(animator: Animator) = Unit
        })
        setOnLongClickListener { v ->
            handleLongClick(v)
        }
        setOnTouchListener { v: View, motionEvent: MotionEvent ->
            handleTouch(v, motionEvent)
        }
        initNumAnim()
    }

    private fun showGiftNumPicker(repeatText: TextView, anchor: View) {
        GiftNumPopWindow(context, repeatValue, object : NumSelectListener {
            override fun onNumSelect(num: Int) {
                setRepeat(num)
                repeatText.text = num.toString()
            }
        }).showWindow(anchor)
    }

    /**
     * Runs the first tick directly instead of posting it, so the callback fires at once; returning
     * true consumes the long click.
     */
    private fun handleLongClick(v: View): Boolean {
        longPressRunnable?.run()
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Clears every pending post on the handler when the finger lifts or the gesture is
        // cancelled; returning false leaves normal click and long-click handling to run.
        if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
            longPressHandler.removeCallbacksAndMessages(null)
        }
        return false
    }

    fun playAnimations() {
        binding.lvCombo.visibility = VISIBLE
        binding.lvCombo.playAnimation()
        binding.lvLihua.visibility = VISIBLE
        binding.lvLihua.playAnimation()
    }

    fun sendGift(giftPresent: GiftDetailEntity) {
        val lastGift = lastGift
        giftPresent.createTime = DateUtils.getCurrentTimeMillis()
        val type = giftPresent.receivers.joinToString("") { it.guid }
        // 3266毫秒内连续赠送同一礼物时累加数量
        if (lastGift != null && lastGift.type == giftPresent.type && lastGift.gift_id == giftPresent.gift_id && lastGift.tag == type && giftPresent.createTime - (this.lastGift?.createTime ?: 0L) < 3266) {
            giftPresent.repeat += lastGift.repeat
        }
        // Stores the accumulated count, so each further quick send adds to the running total;
        // giftPresent itself also keeps the summed repeat.
        this.lastGift =
            GiftRecord(giftPresent.createTime, giftPresent.type, giftPresent.repeat, giftPresent.gift_id, type)
        binding.tvContentNum.visibility = VISIBLE
        binding.tvContentNum.text = " x${giftPresent.repeat} "
        numAnimator?.start()
    }

    fun hideGiftViews() {
        this.lastGift = null
        binding.lvCombo.visibility = GONE
        binding.lvLihua.visibility = GONE
        binding.tvContentNum.visibility = GONE
    }

    fun vibrate() {
        binding.lvCombo.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    /**
     * Uses the system display density rather than the resources of this view's context.
     */
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
