/*
 * Shows a live room's side column of game and event buttons and routes their taps. initShowJoin
 * takes the room's join data, sets each button's visibility from its switch fields, fills the
 * prize pool and jackpot widgets, and sets up the game list. A tap either starts an activity
 * directly, opens the event url, or logs an analytics label and posts an EventMessage on the
 * default EventBus. Games passed to setGame are kept in a field, so they still show if they arrive
 * before the list is set up.
 */
package com.melrinex.phtt.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.melrinex.phtt.bean.BroadCastJoinEntity
import com.melrinex.phtt.bean.RoomGameListEntity
import com.melrinex.phtt.frame.WebViewActivity
import com.melrinex.phtt.frame.campaigns.CampaignActivity
import com.melrinex.phtt.frame.egg.SmashEggsActivity
import com.melrinex.phtt.frame.lucky7.Lucky7MainActivity
import com.melrinex.phtt.frame.raffle.RaffleActivity
import com.melrinex.phtt.utils.AnalyticsEvents
import com.melrinex.phtt.utils.DisplayUtils
import com.ganhigh.melrinex.R
import app.databinding.ItemRoomGameBinding
import app.databinding.RightButtonRoomBinding
import org.greenrobot.eventbus.EventBus
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import app.model.EventMessage

class RoomRightView : RelativeLayout, View.OnClickListener {

    /**
     * Inflated into this layout on first access, so the first caller of binding creates the child
     * views.
     */
    val binding: RightButtonRoomBinding by lazy {
        RightButtonRoomBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?) : super(context) {}
    /**
     * Used for XML inflation, and this is the only constructor that wires the buttons' clicks.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupClickListeners()
    }

    var liveEntity: BroadCastJoinEntity? = null


    /**
     * When event_jump is 0 the url opens in WebViewActivity; any other value sends it to the
     * browser chooser. Nothing happens until initShowJoin has stored an entity.
     */
    private fun handleHelloWorldClick() {
        AnalyticsEvents.logRoomRightButton("halloween")
        if (context != null && liveEntity != null) {
            val isSystemBrowser = liveEntity?.event_jump == 0
            if (isSystemBrowser) {
                openWebView(context, liveEntity?.event_url)
            } else {
                openBrowser(context, liveEntity?.event_url)
            }
        }
    }

    /**
     * Logs first, then posts, so every EventBus-driven button records its label even if no
     * subscriber acts on the message.
     */
    private fun logAndPostEvent(label: String, message: EventMessage) {
        AnalyticsEvents.logRoomRightButton(label)
        EventBus.getDefault().post(message)
    }


    /**
     * A null context or url starts nothing.
     */
    private fun openWebView(context: Context?, url: String?) {
        if (context != null && url != null) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("title", "")
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }

    private fun setupClickListeners() {
        binding.run {
            luckyGift.setOnClickListener(this@RoomRightView)
            helloworldLayout.setOnClickListener(this@RoomRightView)
            camLayout.setOnClickListener(this@RoomRightView)
            raffleLayout.setOnClickListener(this@RoomRightView)
            boxLayout.setOnClickListener(this@RoomRightView)
            wheelLayout.setOnClickListener(this@RoomRightView)
            gemWheelLayout.setOnClickListener(this@RoomRightView)
            musicLayout.setOnClickListener(this@RoomRightView)
            lucky7Layout.setOnClickListener(this@RoomRightView)
            eggLayout.setOnClickListener(this@RoomRightView)
            skinLayout.setOnClickListener(this@RoomRightView)
            jackpotGame.setOnClickListener(this@RoomRightView)
        }
    }

    /**
     * A null entity is ignored, keeping any entity and UI from an earlier call. The toggles show a
     * button only when their field is exactly 1.
     */
    fun initShowJoin(liveEntity: BroadCastJoinEntity?) {
        liveEntity?.let { entity ->
            this.liveEntity = entity
            binding.apply {
                helloworldLayout.visibility = if (!TextUtils.isEmpty(entity.event_img)) VISIBLE else GONE
                if (!TextUtils.isEmpty(entity.event_img)) {
                    // Runs only for a non-empty image, so a hidden event button keeps whatever
                    // image it had.
                    imgEvent.setImageUri(entity.event_img)
                }

                setWheelUi(entity)
                setBox_layout(entity.treasury_bag_id, entity.treasury_bag_img)
                eggLayout.visibility = if (entity.switch_smash_egg == 1) VISIBLE else GONE
                skinLayout.visibility = if (entity.show_skin_raffle == 1) VISIBLE else GONE
                lucky7Layout.visibility = if (entity.switch_lucky7 == 1) VISIBLE else GONE

                setPrizePool(entity.luck_pool_coin)
                setFishGame(entity)
                setJackpotGame(entity.jackpot_pool_percent,entity.switch_jackpot_game)
                // Rebuilds the adapter on each join and then reapplies any cached games.
                initGameList()
            }
        }
    }

    /**
     * Dispatches on view id. Lucky7, egg, skin raffle and campaign start their activities here,
     * the event button goes through handleHelloWorldClick, and the rest are left to EventBus
     * subscribers.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.lucky_gift -> {
                logAndPostEvent("lucky gift", EventMessage("lucky_gift"))
            }
            R.id.helloworld_layout -> {
                handleHelloWorldClick()
            }
            R.id.cam_layout -> {
                AnalyticsEvents.logRoomRightButton("campaign")
                context.startActivity(Intent(context, CampaignActivity::class.java))
            }
            R.id.box_layout -> {
                logAndPostEvent("treasury bag", EventMessage("treasury_bag"))
            }
            R.id.wheel_layout -> {
                logAndPostEvent("wheel", EventMessage("wheel"))
            }
            R.id.gem_wheel_layout -> {
                logAndPostEvent("gem wheel", EventMessage("gem_wheel"))
            }
            R.id.music_layout -> {
                logAndPostEvent("music", EventMessage("music"))
            }
            R.id.raffle_layout -> {
                logAndPostEvent("raffle", EventMessage("raffle"))
            }
            R.id.lucky7_layout -> {
                AnalyticsEvents.logRoomRightButton("lucky7")
                context.startActivity(Intent(context, Lucky7MainActivity::class.java))
            }
            R.id.egg_layout -> {
                AnalyticsEvents.logRoomRightButton("smash egg")
                context.startActivity(Intent(context, SmashEggsActivity::class.java))
            }
            R.id.skin_layout->{
                AnalyticsEvents.logRoomRightButton("skin raffle")
                context.startActivity(Intent(context, RaffleActivity::class.java))
            }
            R.id.jackpot_game->{
                logAndPostEvent("jackpot", EventMessage("jackpot"))
            }
        }
    }

    /**
     * Shown for any count above zero. An empty url leaves the previous image in place.
     */
    fun setBox_layout(treasure_bag_count: Int, url: String?) {
        binding.boxLayout.visibility = if (treasure_bag_count > 0) VISIBLE else GONE
        if (!TextUtils.isEmpty(url)) {
            binding.boxImg.setImageUri(url)
        }
    }

    /**
     * A switch of 1 shows the jackpot and hides lucky gift, 0 does the reverse, and any other
     * value hides both.
     */
    fun setJackpotGame(percent: Int,switch_jackpot_game:Int) {
        binding.jackpotGame.visibility = if (switch_jackpot_game ==1) VISIBLE else GONE
        binding.luckyGift.visibility = if (switch_jackpot_game ==0) VISIBLE else GONE
        val jackpotGame = binding.jackpotGame
        // While the jackpot is hidden, the animation, progress and ratio text are left as they
        // were.
        if (jackpotGame.visibility != VISIBLE) return
        // For example, 100 plays the animation unless it is already running, while 99 pauses it
        // and shows progress 99 with "99%".
        if (percent==100){
            if (!binding.jackpotAnmi.isAnimating){
                binding.jackpotAnmi.playAnimation()
            }
        }else{
            if (binding.jackpotAnmi.isAnimating){
                binding.jackpotAnmi.pauseAnimation()
            }
        }
        binding.progressBarJackpot.progress=percent
        binding.tvRatio.text = "$percent%"
    }

    fun setPrizePool(luckPoolCoin: Long) {
        // The threshold is strict. 100000 prints as "100000", and 100001 goes to the compact
        // one-decimal formatter.
        if (luckPoolCoin > 100000) {
            binding.tvTotalPrizePool.text = DisplayUtils.formatCompactLongOneDecimal(luckPoolCoin)
        } else {
            binding.tvTotalPrizePool.text = luckPoolCoin.toString()
        }
    }

    companion object{
        // Opens the url through a chooser of the installed browsers
        fun openBrowser(context: Context, url: String?) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
            }
            // If no activity can handle the url, nothing starts and no error is raised.
            if (intent.resolveActivity(context.packageManager) != null) {
                intent.resolveActivity(context.packageManager)
                context.startActivity(Intent.createChooser(intent, ""))
            }
        }
    }

    fun setWheelUi(liveEntity: BroadCastJoinEntity) {

        // Each wheel button is shown only when its status is exactly 1.
        binding.wheelLayout.visibility = if (liveEntity.wheel_status == 1) VISIBLE else GONE
        binding.gemWheelLayout.visibility = if (liveEntity.gem_wheel_status == 1) VISIBLE else GONE

    }

    fun initGameList() {
        // Uses a linear layout manager with a single item type, so every model must be a
        // RoomGameListEntity.
        binding.rvList.linear().setup {
            addType<RoomGameListEntity>(R.layout.item_room_game)
            onBind {
                val itemBinding = getBindingOrNull<ItemRoomGameBinding>()
                if (itemBinding != null) {
                    // Glide is tied to this view, so loads follow the view's lifecycle.
                    Glide.with(this@RoomRightView).load(getModel<RoomGameListEntity>().game_img).into(itemBinding.imgGame)
                    itemBinding.nameTv.text = getModel<RoomGameListEntity>().game_name
                }
            }
            // Only taps on lay_game inside an item count. The game's name is the analytics label,
            // and its type becomes the posted message.
            onClick(R.id.lay_game) {
                val roomGameListEntity: RoomGameListEntity = getModel()
                logAndPostEvent(roomGameListEntity.game_name.toString(), EventMessage(roomGameListEntity.type))
            }
        }
        // The games may have come before the room's details that set the list up.
        games?.let { binding.rvList.models = it }
    }


    fun setFishGame(liveEntity: BroadCastJoinEntity) {
    }


    /** The games of the last setGame, shown once the list is set up. */
    private var games: List<RoomGameListEntity>? = null

    /**
     * A null list is ignored and the cache keeps its old games. Before initGameList the adapter is
     * null, so the list is only cached until setup.
     */
    fun setGame(list: List<RoomGameListEntity>?) {
        if (list != null) {
            games = list
            if (binding.rvList.adapter != null) binding.rvList.models = list
        }
    }




    /**
     * Takes a View visibility constant directly, such as VISIBLE or GONE.
     */
    fun setMusic_layout(visibility: Int) {
        binding.musicLayout.visibility = visibility
    }

}
