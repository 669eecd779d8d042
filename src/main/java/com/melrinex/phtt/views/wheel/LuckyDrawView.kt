/*
 * Drives an eight-slot prize wheel: a ValueAnimator counts up across several laps, and each value
 * modulo 8 picks the one slot whose shadow shows. setRaffle fills the slot icons and names and
 * sets up the start button, whose clicks reach the listener only while no spin runs. startPlay
 * takes the winning slot and prize and spins from the last stop. The end handler then settles on
 * the winner, re-enables the button and reports finalPrize. The cancel methods clear the
 * highlights and set the next start slot, and setListener must run before any click or spin end.
 */
package com.melrinex.phtt.views.wheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.phtt.bean.PrizeEntity
import com.melrinex.phtt.views.FrescoImageView
import com.ganhigh.melrinex.R
import listener.RaffleActionListener

class LuckyDrawView : ConstraintLayout {
    /**
     * Slot where the next spin starts; each spin end or cancel method sets it.
     */
    private var lastLuckyIndex = 0
    private lateinit var listener: RaffleActionListener
    private var lotteryStatus = 0 // 0是可以开始抽奖 ，1不可以开始抽
    /**
     * Lateinit and read in the end handler, so startPlay must run before any animation ends.
     */
    private lateinit var prizeEntity: PrizeEntity
    /**
     * 0 selects the "php" cost label and icon_start; any other value selects the remaining-chance
     * label and icon_start1.
     */
    private var type = 0
    private val animator = ValueAnimator()
    /**
     * Target slot 0..7 of the current spin; after a cancel it is -1, which highlights no slot.
     */
    private var luckyIndex = -1
    private var chance = 3 //剩余的抽奖次数
    /**
     * Eight slots by default; setRaffle replaces these, and slots past the new icon array's length
     * keep their old content.
     */
    var iconArray: Array<String> = arrayOf("", "", "", "", "", "", "", "")
    var textArray: Array<String> = arrayOf("", "", "", "", "", "", "", "")
    private var lotteryArray: Array<View>

    constructor(context: Context, attrs: AttributeSet?) : this(context, 0, attrs)
    constructor(context: Context, defStyleAttr: Int, attrs: AttributeSet?) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.layout_lucky_draw, this)
        lotteryArray = arrayOf(
            findViewById(R.id.include_lottery0),
            findViewById(R.id.include_lottery1),
            findViewById(R.id.include_lottery2),
            findViewById(R.id.include_lottery3),
            findViewById(R.id.include_lottery4),
            findViewById(R.id.include_lottery5),
            findViewById(R.id.include_lottery6),
            findViewById(R.id.include_lottery7)
        )

        animator.apply {
            duration = 3500
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val carIndex = it.animatedValue as Int
                // Animated values run past 8, so modulo 8 maps each step back onto a slot index.
                setCurrentPosition(carIndex % 8)
            }
            addListener(object : AnimatorListenerAdapter() {
                // cancel also ends a ValueAnimator, so this runs after cancelCurrentAnimator too,
                // with luckyIndex already -1, which clears every highlight; cancelCurrentAnimator
                // sets the start slot after cancel returns, and the listener still hears the end (Skip).
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Shows the winning slot as the final highlight and records it as the start
                    // for the next spin.
                    setCurrentPosition(luckyIndex)
                    lotteryStatus = 0
                    setLastPosition(luckyIndex)
                    listener.finalPrize(prizeEntity)
                }
            })
        }
    }

    private fun setCurrentPosition(i: Int) {
        lotteryArray.forEachIndexed { index, view ->
            view.findViewById<View>(R.id.view_shadow).visibility = if (index == i) {
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun setLotteryBtn(@DrawableRes btnBg: Int = R.drawable.icon_start) {
        findViewById<View>(R.id.include_button).findViewById<View>(R.id.iv_lottery).visibility =
            View.GONE
        findViewById<View>(R.id.include_button).findViewById<View>(R.id.tv_lottery_name).visibility =
            View.GONE
        findViewById<View>(R.id.include_button).findViewById<View>(R.id.iv_bg)
            .setBackgroundResource(btnBg)

        // Type 0 always shows the cost label; other types hide the count label when chance is
        // negative.
        if (type == 0) {
            findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times_skin).visibility =
                View.VISIBLE
            findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times_skin).text =
                "$chance php"
        } else {
            when {
                chance < 0 -> {
                    findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).visibility =
                        View.GONE
                }
                else -> {
                    findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).text =
                        "$chance chance left"
                    findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).visibility =
                        View.VISIBLE
                }
            }
        }
        findViewById<View>(R.id.include_button).setOnClickListener {
            // Clicks during a spin (status 1) are ignored.
            if (lotteryStatus == 0) {
                listener.onItemClick()
            }
        }
    }

    private fun setLotteryInfo() {
        if (type == 0) {
            setLotteryBtn(R.drawable.icon_start)
        } else {
            setLotteryBtn(R.drawable.icon_start1)
        }

        lotteryArray.forEachIndexed { index: Int, view: View ->
            setLotteryItem(view, index)
        }
    }

    private fun setLotteryItem(view: View, position: Int) {
        val ivLottery = view.findViewById<View>(R.id.iv_lottery) as FrescoImageView
        // Only the iconArray length is checked, so textArray must be at least as long as
        // iconArray.
        if (position < iconArray.size) {
            ivLottery.setImageUri(iconArray[position])
            view.findViewById<TextView>(R.id.tv_lottery_name).text = textArray[position]
        }
    }


    fun cancelCurrentAnimator(realIndex: Int) {
        luckyIndex = -1
        lotteryArray.forEach {
            it.findViewById<View>(R.id.view_shadow).visibility = View.GONE
        }
        animator.cancel()
        lastLuckyIndex = realIndex
    }

    /**
     * Clears highlights and the target like cancelCurrentAnimator, but leaves the animator
     * running.
     */
    fun cancelCurrentPosition(realIndex: Int) {
        lastLuckyIndex = realIndex
        luckyIndex = -1
        lotteryArray.forEach {
            it.findViewById<View>(R.id.view_shadow).visibility = View.GONE
        }
    }

    fun setListener(listener: RaffleActionListener) {
        this.listener = listener
    }

    fun setRaffle(icon: Array<String>, text: Array<String>, chanceNumber: Int, t: Int) {
        iconArray = icon
        textArray = text
        chance = chanceNumber
        type = t
        setLotteryInfo()
    }

    fun setTimeTv(changeTimes: Int) {
        when {
            changeTimes < 0 -> {
                findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).visibility =
                    View.GONE
                findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).visibility =
                    View.GONE
            }
            else -> {
                when {
                    type == 0 -> {
                        // Only type 0 stores the new count in chance; other types change just the
                        // label text.
                        chance = changeTimes
                        findViewById<View>(R.id.include_button).findViewById<TextView>(
                            R.id.tv_times_skin
                        ).text =
                            "$changeTimes php"
                    }
                    else -> {
                        findViewById<View>(R.id.include_button).findViewById<TextView>(R.id.tv_times).text =
                            "$changeTimes chance left"
                    }
                }
            }
        }

    }

    fun startPlay(index: Int, changeTimes: Int, getPrize: PrizeEntity) {
        luckyIndex = index
        if (changeTimes != -1)
            chance = changeTimes
        prizeEntity = getPrize

        // Example: from slot 5 to winner 2, values run from 5 to 34, about three and a half laps,
        // and 34 % 8 = 2 lands on the winner; every spin takes between 25 and 39 steps.
        animator.setIntValues(lastLuckyIndex + 0, 32 + luckyIndex)
        // A call during a spin still replaces luckyIndex and prizeEntity, which that spin's end
        // handler then uses, but it starts no second spin.
        if (lotteryStatus == 0) {
            animator.start()
            // Example: changeTimes 3 sets chance to 3 and the spin uses one, leaving 2;
            // changeTimes -1 keeps the old chance, and the label is not redrawn here.
            if (changeTimes > 0)
                chance--
            lotteryStatus = 1
        }
    }

    private fun setLastPosition(i: Int) {
        lastLuckyIndex = i
    }
}
