/*
 * Shows one broadcast banner at a time and times how long it stays up. setData hides every
 * section, then fills in the one that matches the entity's broad_type. startAnimation slides the
 * root in, and when the slide ends a pulse plays on tvContentNum. When the pulse ends, message 0
 * is queued 4000 ms later; it resets state and calls animListener.giftAnimEnd with index. addCount
 * restarts that wait by clearing message 0 and replaying the pulse, and cancelLottie drops all
 * pending work.
 */
package com.melrinex.phtt.views.gift.broad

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
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.ganhigh.melrinex.R.styleable
import com.melrinex.phtt.bean.BroadReceiveEntity
import com.melrinex.phtt.utils.AnalyticsEvents
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.ImageLoader
import com.melrinex.phtt.views.gift.golab.GolabAnimListener
import com.ganhigh.melrinex.R

import app.databinding.BroadCastBinding

import org.greenrobot.eventbus.EventBus

import app.model.EventMessage
import app.model.JoinRoomEvent

class BroadItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0), Animation.AnimationListener {
    /**
     * state holds JOIN_ITEM_SHOW from startAnimation until message 0 sets it back to
     * JOIN_ITEM_DEFAULT. SHOW_TIME is in milliseconds and is only used for animations other than
     * the slide-in.
     */
    companion object {
        const val JOIN_ITEM_DEFAULT = 0
        const val JOIN_ITEM_SHOW = 1

        const val SHOW_TIME = 4000
    }

    val TAG = BroadItemLayout::class.java.simpleName


    /**
     * Inflated and attached to this layout on first access, which happens during init through
     * initNumAnim.
     */
    val binding by lazy { BroadCastBinding.inflate(LayoutInflater.from(context), this, true) }
    private var receiveEntity: BroadReceiveEntity? = null
    var index = 0
    @JvmField
    var animListener: GolabAnimListener?=null
    /**
     * Each show method sets this to a string built from the entity; Fortune Reels and jackpot
     * items use the current time instead.
     */
    var myTag: String? = null
    private var translateAnim: Animation? = null
    private var numAnimator: ObjectAnimator? = null

    @JvmField
    var state= JOIN_ITEM_DEFAULT
    /**
     * The slide must exist before any startAnimation call, and the pulse needs binding, so both
     * are built here. handler is only used inside later callbacks, which matters because it is
     * declared below init and is not yet set while init runs.
     */
    init {
        initTranslateAnim()
        initNumAnim()
        attrs?.let {
            // Only the index attribute of GiftItemLayout is read, as the slot index.
            var array = context.obtainStyledAttributes(it, styleable.GiftItemLayout, 0, 0) ?: null
            array?.let { a ->
                index = a.getInteger(styleable.GiftItemLayout_index, 0)
                a.recycle()
            }
        }
    }

    /**
     * A 480 ms pulse: the number starts at 1.7x and full alpha, reaches 0.8x and zero alpha
     * halfway, and ends at 1.0x and full alpha.
     */
    private fun initNumAnim() {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1.0f)
        numAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.tvContentNum, scaleX, scaleY, alpha)
                .setDuration(480L)
        numAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The item stays on screen for 4000 ms after the pulse before message 0 ends it.
                handler.postDelayed({
                    handler.sendEmptyMessage(0)
                }, 4000L)
            }
        })
    }

    private fun initTranslateAnim() {
        // Slides in from 300 px left of its place to its place in 200 ms. fillAfter keeps the end
        // position until onAnimationEnd clears it.
        translateAnim = TranslateAnimation(-300f, 0f, 0f, 0f)
        translateAnim?.duration = 200L
        translateAnim?.fillAfter = true
        translateAnim?.setAnimationListener(this)

    }

    private fun showBroadInfo() {
        receiveEntity?.let {
            // Any vip_level above 0 shows the VIP badge and VIP background. A value of 0 or less
            // restores the plain ones, which matters when the view is reused.
            if (it.vip_level > 0) {
                binding.imgVip.visibility = VISIBLE
                binding.layoutBroad.setBackgroundResource(R.drawable.bg_broadcast_vip)
            } else {
                binding.imgVip.visibility = GONE
                binding.layoutBroad.setBackgroundResource(R.drawable.bg_broadcast)
            }
            binding.tvContent.text = String.format("%s: %s", it.username, it.content)
            myTag = it.guid + it.content
            binding.layoutBroad.visibility = VISIBLE
        }
    }

    private fun showFortuneReels() {
        receiveEntity?.let {
            // Names over nine characters are cut to nine plus an ellipsis, so a 12-character name
            // ABCDEFGHIJKL shows as ABCDEFGHI...
            val sendName = if (it.sender_name.length > 9) it.sender_name.subSequence(0, 9).toString() + "..." else it.sender_name
            binding.tvContentFortune.text = "$sendName won ${it.win_coin}⭐️ by playing Fortune Reels"
            binding.llFortuneReels.visibility = VISIBLE
            myTag = DateUtils.getNowDateTime()
            binding.llFortuneReels.setOnClickListener {
                AnalyticsEvents.logRoomRightButton("fortune reels for banner")
                EventBus.getDefault().post(EventMessage("joy_slots"))
            }
        }
    }

    private fun showGiftLuckyInfo() {
        receiveEntity?.let {
            // A multiple of 101 or more picks the gold art; exactly 100 still gets the plain one.
            val goldLucky = it.multiple > 100
            binding.bgLuckyLevel.setBackgroundResource(if (goldLucky) R.drawable.icon_lucky_gift_notification1 else R.drawable.icon_lucky_gift_notification)
            ImageLoader.loadImage(binding.sendUser, it.sender_avatar)
            binding.tvName.text = it.sender_name
            binding.giftImg.setImageUri(it.gift_img)
            binding.giftName.text = it.gift_name
            // For a multiple of 150 this reads Won 150X by sending.
            binding.contentTv.text = "Won %dX by sending".format(it.multiple)
            myTag = it.guid + it.multiple + it.win_coin
            binding.luckyGift.visibility = VISIBLE
        }
    }

    private fun showJackPotINfo() {
        receiveEntity?.let {
            // INVISIBLE rather than GONE keeps the avatar slot's space for JACKPOT_LUCKY_GIFT
            // items. Their text comes from a string resource instead of the win amount.
            binding.leftLayJackpot.visibility = if (it.broad_type == BroadType.JACKPOT.value) VISIBLE else INVISIBLE
            if (it.broad_type == BroadType.JACKPOT.value) {
                ImageLoader.loadImage(binding.sendUserJackpot, it.sender_avatar)
                binding.tvNameJackpot.text = it.sender_name
                binding.contentTvJackpot.text = "Won the super lucky  ${it.win_coin}"+"⭐"
            } else if (it.broad_type == BroadType.JACKPOT_LUCKY_GIFT.value) {
                binding.contentTvJackpot.text = context.getString(R.string.jacopot_activated)
            }
            binding.jackpotLuckyGift.setOnClickListener {
                AnalyticsEvents.logRoomRightButton("jackpot")
                EventBus.getDefault().post(EventMessage("jackpot"))
            }
            myTag = DateUtils.getNowDateTime()
            binding.jackpotLuckyGift.visibility = VISIBLE
        }
    }

    private fun showVipRaffleinfo() {
        receiveEntity?.let {
            binding.sendImg.setImageUri(it.sender_avatar)
            binding.boxImg.setImageUri(it.bag_img)
            binding.tvNum.text = "X %d".format(it.num)
            myTag = it.guid + it.bag_img + it.username
            binding.luckyRaffle.visibility = VISIBLE
        }
    }

    private fun startNumAnim() {
        numAnimator?.start()
    }

    fun addCount(count: Int) {
        // Dropping message 0 and replaying the pulse restarts the wait, since the pulse's end
        // schedules a new 4000 ms delay. repeat is only raised when an entity is set.
        handler.removeMessages(0)
        receiveEntity?.let {
            it.repeat+= count
        }
        startNumAnim()
    }

    /**
     * Null entries are skipped.
     */
    fun hideViews(vararg views: View?) {
        views.forEach {
            it?.visibility = GONE
        }
    }

    override fun onAnimationStart(animation: Animation) {

    }

    /**
     * Only translateAnim is given this listener here, so the else branch runs only if some other
     * Animation reports to it.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation ==translateAnim){
            // Clearing the finished slide removes its fillAfter transform before the pulse starts.
            binding.rootLayout.clearAnimation()
            startNumAnim()
        }else{
            handler.sendEmptyMessageDelayed(0,SHOW_TIME.toLong())
        }


    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    fun setData(receiveEntity:BroadReceiveEntity?){
        this.receiveEntity=receiveEntity
        // All five sections are hidden first, so a reused item shows only the one for the new
        // type. An unknown broad_type leaves them all hidden.
        hideViews(binding.llFortuneReels,binding.layoutBroad, binding.luckyGift, binding.luckyRaffle, binding.jackpotLuckyGift)
        receiveEntity?.let {
            when(BroadType.fromValue(it.broad_type)){
                BroadType.INFO->{showBroadInfo()}
                BroadType.VIP_RAFFLE->{showVipRaffleinfo()}
                BroadType.GIFT_LUCKY->{showGiftLuckyInfo()}
                BroadType.FORTUNE_REELS->{showFortuneReels()}
                BroadType.JACKPOT,BroadType.JACKPOT_LUCKY_GIFT->{showJackPotINfo()}
                else ->{}
            }
            // Only INFO and VIP_RAFFLE items react to a tap, by posting a JoinRoomEvent for the
            // entity's channel_id and live_type.
            binding.rootLayout.setOnClickListener{ _ ->
                if(BroadType.fromValue(it.broad_type) == BroadType.INFO || BroadType.fromValue(it.broad_type) ==BroadType.VIP_RAFFLE){
                    EventBus.getDefault().post(JoinRoomEvent(it.channel_id, it.live_type, 1))
                }
            }
        }
    }

    // Message 0 ends the current item's display and notifies the listener
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Clearing everything also drops any other pending countdown, so a second
                    // queued one cannot call giftAnimEnd again.
                    removeCallbacksAndMessages(null)
                    state= JOIN_ITEM_DEFAULT
                    animListener?.giftAnimEnd(index?:0)
                }
                else -> {}
            }
        }
    }


    /**
     * Call this after setData. It starts the slide, whose end starts the pulse and then the
     * countdown.
     */
    fun startAnimation(){
        binding.rootLayout.startAnimation(translateAnim)
        state= JOIN_ITEM_SHOW
    }

    /**
     * Drops the pending countdown so giftAnimEnd is not called; state is left unchanged.
     */
    fun cancelLottie(){
        handler.removeCallbacksAndMessages(null)
    }
}
