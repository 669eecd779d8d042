/*
 * Runs a dice-betting game screen that combines a one-time HTTP load of game info, a Firebase
 * Realtime Database listener on the "lucky-game" node and an SVGA dice animation. initView builds
 * the bet grid, the result strip and the animation view, and initData then starts the connection
 * listener, the game listener and the HTTP load. Each database change parses the round and result
 * maps into gameEntity and resultEntity, updates the totals and the countdown, and plays the dice
 * animation once for each new round whose result matches. When the animation finishes, the winning
 * option is highlighted and a result dialog opens two seconds later; a four-second timer then
 * closes it and resets the bet state. releaseResources stops the timers, listeners, animation and
 * sound when the activity finishes.
 */
package com.melrinex.phtt.frame.lucky7

import app.adapter.BetListAdapter
import app.adapter.ResultListAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RemoteApi
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.Lucky7Entity
import com.melrinex.phtt.bean.Lucky7GameEntity
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.dialog.CommonSelectDialog
import com.melrinex.phtt.views.dialogkt.Lucky7RankDialog
import com.melrinex.phtt.views.dialogkt.Lucky7ResultDialog
import com.melrinex.phtt.views.dialogkt.Lucky7RuleDialog
import com.melrinex.phtt.views.pwindow.Lucky7NumPopWindow
import com.ganhigh.melrinex.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import java.io.File
import app.ui.base.HttpCallback
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.DatabaseError
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class Lucky7MainActivity : BaseActivity(), View.OnClickListener, ValueEventListener, BetListAdapter.BetSelectListener {
    /**
     * bet  price list
     */
    private var prices: List<Int>? = null

    /**
     * Toggled by the sound icon and shown by the top view; it is also passed to the gold animation
     * and decides which play callback the parser gets.
     */
    private var soundOn = false

    /**
     * Null until the first callback from the connection listener, then mirrors the last reported
     * connection state.
     */
    private var connected: Boolean? = null

    /**
     * True between onStart and onStop and cleared again in onSaveInstanceState; showResultDialog
     * only shows the dialog and starts its timer while this is true.
     */
    private var started = false

    /**
     * The latest parsed result: the current user's own entry when one exists under their guid,
     * otherwise the "ini" entry.
     */
    private var resultEntity: Lucky7Entity? = null

    /**
     * game status
     */
    private var gameEntity: Lucky7GameEntity? = null

    /**
     * The "lucky-game" node; the activity itself is registered on it as the value listener.
     */
    private var gameRef: DatabaseReference? = null

    /**
     * The ".info/connected" reference, kept so its listener can be removed in releaseResources.
     */
    private var connectedRef: DatabaseReference? = null

    /**
     * Holds at most one player, because playBetSound releases the previous one before it creates
     * the next.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Round of the last result that was animated; it starts at 0 and stops repeated data changes
     * for the same round from replaying the dice.
     */
    private var lastRound = 0L

    /**
     * Only one rank dialog is kept; showRank dismisses the previous one before it creates a new
     * one.
     */
    private var rankDialog: Lucky7RankDialog? = null

    /**
     * Counts down to the round's c_t and drives the visible seconds in tv_time.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Four-second timer that feeds the result dialog's countdown and then closes it.
     */
    private var resultTimer: CountDownTimer? = null

    /**
     * Set after a successful bet, or when loadGameInfo restores a bet for the live round; while it
     * is set the bet amount popup refuses changes. It is cleared when the result dialog closes and
     * when the animation parse throws.
     */
    private var betPlaced = false

    /**
     * Set in onPause after releaseResources has run for a finishing activity, so onDestroy does
     * not release a second time.
     */
    private var finishing = false

    /**
     * Round id sent with placeBet; written by loadGameInfo and again by every parseGameEntity
     * call.
     */
    private var round: Long? = null

    /**
     * Raw result map picked in onDataChange before it is parsed into resultEntity.
     */
    private var resultMap: Map<*, *>? = null

    /**
     * result loop adapter
     */
    private var resultAdapter: ResultListAdapter? = null

    /**
     * is my result
     */
    private var userResult = false

    /**
     * Non-null from showResultDialog until startResultTimer dismisses it.
     */
    private var resultDialog: Lucky7ResultDialog? = null

    /**
     * svga parser
     */
    private var svgaParser: SVGAParser? = null
    /**
     * bet adapter
     */
    private var betAdapter: BetListAdapter? = null

    /**
     * Kept so the same listener instance can be removed from connectedRef.
     */
    private var connectionListener: ValueEventListener? = null

    /**
     * Created with the looper of the constructing thread; it delays the result dialog by two
     * seconds after the animation ends.
     */
    private val handler = Handler()

    /**
     * Created in initData; before that, requests built through it receive null.
     */
    private var gameApi: RemoteApi? = null

    /**
     * Stays at 100 until loadGameInfo sets the first price or the user picks an amount in the
     * popup.
     */
    private var betAmount: Int = 100

    /**
     * Animates only when the result list is present, and runs the animation on the UI thread.
     */
    private fun showResult(resultEntity: Lucky7Entity?) {
        if (resultEntity?.result != null) {
            runOnUiThread{playResultAnimation(resultEntity)}
        }
    }

    /**
     * Play result SVGA animation on UI thread.
     */
    private fun playResultAnimation(entity: Lucky7Entity) {
        // The first two result entries are the two die faces, so the list must hold at least two
        // items; passing true plays the animation from frame 0.
        val firstDie = entity.result[0]
        val secondDie = entity.result[1]
        playSvga(firstDie, secondDie, true)
    }

    /**
     * Mark the winning betting item on the UI (anim flag).
     */
    private fun markWinningItem() {
        // guard: adapter/data/resultEntity null-safety
        val data = betAdapter?.data ?: return
        // Both the adapter data and a parsed result are needed; without either, nothing is marked.
        val entity = resultEntity ?: return

        // The first result_log entry is taken as the latest total and mapped onto the three-column
        // grid: 7 marks item 1, 2 to 6 mark item 0, and 8 to 12 mark item 2. For example, a log
        // "9,4,7" marks item 2; any other value marks nothing.
        if (entity.result_log.isNotEmpty() && data.isNotEmpty()) {
            val index = entity.result_log[0].toInt()

            when (index) {
                7 -> {
                    (data[1] as Lucky7GameEntity).anim = true
                    betAdapter?.notifyItemChanged(1)
                }
                in 2..6 -> {
                    (data[0] as Lucky7GameEntity).anim = true
                    betAdapter?.notifyItemChanged(0)
                }
                in 8..12 -> {
                    (data[2] as Lucky7GameEntity).anim = true
                    betAdapter?.notifyItemChanged(2)
                }
                else -> { /* no-op */ }
            }
        }
    }

    /**
     * No-op play callback handed to the parser
     */
    private class SoundCallback : SVGAParser.PlayCallback {
        /**
         * Ignores the file list it receives, so no sound is played from the parser.
         */
        override fun onPlay(file: List<File>) {}
    }

    /**
     * Releasing the old player first keeps a single instance alive; MediaPlayer.create returns
     * null on failure, which the safe calls then skip. The volume is 0.3 on both channels.
     */
    private fun playBetSound(activity: Lucky7MainActivity) {
        activity.mediaPlayer?.release()
        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.lucky7)
        activity.mediaPlayer?.setVolume(0.3f, 0.3f)
        activity.mediaPlayer?.start()
    }

    /**
     * Replaces any running countdown so two timers never write into the same text view.
     */
    private fun startCountdown(game: Lucky7GameEntity) {
        countdownTimer?.cancel()
        countdownTimer = null

        // Seconds remaining until c_t, converted to milliseconds. For example, c_t 1000 with a
        // current time of 990 gives 10000 ms, and each tick shows the remaining whole seconds,
        // truncated.
        val focusTime = (game.c_t - DateUtils.getCurrentTimeSeconds()) * 1000
        countdownTimer = object : CountDownTimer(focusTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still arrive while the activity is finishing, so they are ignored
                // then.
                if (isFinishing) return
                val tvTime = findViewById<BoldArTextView>(R.id.tv_time)
                tvTime?.visibility = View.VISIBLE
                tvTime?.post { tvTime?.text = (millisUntilFinished / 1000).toString() }
            }

            // Hides the counter at zero and clears the field so a later round starts a fresh
            // timer.
            override fun onFinish() {
                if (isFinishing) return
                findViewById<BoldArTextView>(R.id.tv_time)?.visibility =
                    View.GONE
                countdownTimer = null
            }
        }
        countdownTimer?.start()
    }

    /**
     * Copies the known keys into a new entity; numeric fields are cast to Long, which is how the
     * Realtime Database returns whole numbers, and any other type throws. "receive" is split on
     * commas into per-option totals, for example "10,0,25" gives three entries.
     */
    private fun parseGameEntity(round: Map<*, *>): Lucky7GameEntity {
        val gameEntity = Lucky7GameEntity()
        for (key in round.keys) {
            val value = round[key]
            if (key == "c_t") {
                gameEntity.c_t = value as Long
            }
            if (key == "s_t") {
                gameEntity.s_t = value as Long
            }
            if (key == "end_t") {
                gameEntity.end_t = value as Long
            }
            if (key == "round") {
                gameEntity.round = value as Long
            }
            if (key == "rank") {
                gameEntity.rank = value as String
            }
            if (key == "receive") {
                gameEntity.receives = (value as String).split(",")
            }
            // Runs on every key, so after the loop the activity's round matches the parsed round
            // used by placeBet; if the map has no "round" key, it takes the entity's default.
            this.round = gameEntity.round
        }
        return gameEntity
    }

    /**
     * A null map yields an entity with only default values.
     */
    private fun parseResultEntity(values: Map<*, *>?): Lucky7Entity {
        val entity = Lucky7Entity()
        if (values != null) {
            for (key in values.keys) {
                if (key == "round") entity.round = values[key] as Long
                if (key == "bonus") entity.bonus = values[key] as Long
                if (key == "result") {
                    entity.result = (values[key] as String).split(",")
                    // res is the sum of the two dice; for example, "3,4" gives 7.
                    entity.res = (entity.result[0].toInt() + entity.result[1].toInt()).toLong()
                }
                if (key == "result_log") {
                    entity.result_log = (values[key] as String).split(",")
                }
                if (key == "today_winning") {
                    entity.today_winning = values[key] as String
                }
                if (key == "u_coin") {
                    entity.u_coin = values[key] as String
                }
            }
        }
        return entity
    }

    /**
     * connet realtime database
     */
    private fun listenConnection() {
        // ".info/connected" is the Realtime Database path that reports whether this client is
        // currently connected.
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");

        // Create the listener
        val listener = object : ValueEventListener {
            /**
             * listen success
             */
            override fun onDataChange(snapshot: DataSnapshot) {
                // The path holds a Boolean; the cast fails if the snapshot is empty.
                val connected = snapshot.getValue(Boolean::class.java) as Boolean

                this@Lucky7MainActivity.connected = connected;

                // The internet_error banner is hidden while connected and shown otherwise.
                if (connected) {
                    findViewById<ArTextView>(R.id.internet_error)
                        ?.visibility = View.GONE
                    Log.d("Realtime Database:", "connected");
                } else {
                    Log.d("Realtime Database:", "not connected");
                    findViewById<ArTextView>(R.id.internet_error)
                        ?.visibility = View.VISIBLE;
                }
            }

            /**
             * listen error
             */
            override fun onCancelled(error: DatabaseError) {
                Log.w("TAG", "Listener was cancelled")
            }
        }

        // Stored so releaseResources can detach exactly this listener.
        connectionListener = listener;
        connectedRef?.addValueEventListener(listener);

    }

    /**
     * show result dialog
     */
    private fun showResultIfAlive() {
        // Runs two seconds after the animation ends, so the activity may already be finishing.
        if (isFinishing) return
        showResultDialog()
    }

    /**
     * Each tick pushes the remaining whole seconds to the dialog. In the tick where that value
     * reaches 0, it resets the bet state, closes the dialog and, for a result with a bonus, plays
     * the gold animation; the finish callback does nothing.
     */
    private fun startResultTimer() {
        resultTimer?.cancel()
        resultTimer = null
        resultTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isFinishing) return
                runOnUiThread { resultDialog?.setTimerTv((millisUntilFinished / 1000).toString()) }
                //close result dialog
                if (millisUntilFinished / 1000 == 0L) {
                    if (isFinishing) return
                    // The bet is cleared and the selection removed before the dialog closes, so
                    // the next round starts unselected.
                    betPlaced = false
                    betAdapter?.selectItem(-1)
                    if (resultDialog != null) {
                        resultDialog?.dismissAllowingStateLoss()
                        resultDialog = null
                    }

                    runOnUiThread {
                        if (resultEntity == null) return@runOnUiThread
                        // Only a positive bonus triggers the gold animation.
                        if (resultEntity!!.bonus > 0) {
                            findViewById<Lucky7TopView>(R.id.top_view)
                                ?.playGoldAnimation(soundOn)
                            // Today's winnings and the balance are refreshed only from the user's
                            // own entry, not from the shared "ini" entry.
                            if (userResult) {
                                findViewById<Lucky7TopView>(R.id.top_view)
                                    .setTodayWinning(DisplayUtils.formatCompactFloat(resultEntity!!.today_winning.toFloat()))
                                findViewById<Lucky7TopView>(R.id.top_view)
                                    .setBalance(DisplayUtils.formatCompactFloat(resultEntity!!.u_coin.toFloat()))
                            }
                        }
                    }
                }
            }

            override fun onFinish() {}
        }
        resultTimer?.start()
    }



    /**
     * release resources: svga, timers, realtime database, media player
     */
    private fun releaseResources() {
        // Timers are cancelled first so no further tick touches views during teardown.
        countdownTimer?.cancel()
        countdownTimer = null

        resultTimer?.cancel()
        resultTimer = null

        val svgaPlayer = findViewById<SVGAImageView>(R.id.svga_lucky7)
        if (svgaPlayer != null) {
            if (svgaPlayer.isAnimating()) {
                svgaPlayer.stopAnimation()
            }
        }

        // Detaches the activity from the game node and drops the reference.
        gameRef?.removeEventListener(this)
        gameRef = null

        if (connectedRef != null) {
            // The connection listener is removed with the same instance that was stored when it
            // was added.
            connectedRef?.removeEventListener(connectionListener!!)
        }
        if (mediaPlayer != null) {
            // The player is stopped when it is still playing, and always released.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        }

    }

    /**
     * load game info
     */
    private fun loadGameInfo() {
        // A loading indicator stays up until the request succeeds or fails; on success the
        // response data is cast to Lucky7GameEntity.
        showLoading("")
        request(gameApi?.fetchAdConfig(), object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(data: HttpResult<*>) {
                onLoaded(data)
            }

            override fun onFail(msg: String?) {
                hideLoading()
                ToastUtils.showLong(msg)
            }
            private fun onLoaded(result: HttpResult<*>) {
                hideLoading()
                val data = result.data as Lucky7GameEntity
                findViewById<Lucky7TopView>(R.id.top_view)
                    ?.setTodayWinning(DisplayUtils.formatCompactFloat(data.today_winning.toFloat()))
                findViewById<Lucky7TopView>(R.id.top_view)
                    ?.setBalance(DisplayUtils.formatCompactFloat(data.u_coin.toFloat()))
                // The price list feeds the amount popup, and its first entry becomes the default
                // amount.
                prices = data.price
                round = data.round_info.round

                if (prices != null) {
                    // get(0) throws on an empty list.
                    betAmount = prices!!.get(0)
                }

                findViewById<BoldArTextView>(R.id.tv_num_bet)
                    ?.setText(betAmount.toString())
                // Bet items display their value for the chosen amount through the adapter's
                // multiplier.
                betAdapter?.setMultiplier(betAmount)

                val options: List<Lucky7GameEntity?>? = parseSelectOptions(data)
                betAdapter?.replaceAll(options)

                // While the countdown is still running, the last round's dice are shown at their
                // final frame after 500 ms, with isStart false.
                if (data.last_result != null && data.round_info.c_t > DateUtils.getCurrentTimeSeconds()) {
                    findViewById<SVGAImageView>(R.id.svga_lucky7)
                        .postDelayed(
                            { playSvga(data.last_result[0].toString(), data.last_result[1].toString(), false) },
                            500
                        )
                }
                resultAdapter?.replaceAll(data.round_log)
                // A stored bet is restored only if the listener has already delivered the same
                // round and its s_t is still in the future; otherwise nothing is selected.
                if (!TextUtils.isEmpty(data.current_bet)) {
                    if (gameEntity != null && gameEntity!!.round == data.round_info.round && gameEntity!!.s_t > DateUtils.getCurrentTimeSeconds()
                    ) {
                        // current_bet is an option index; for example, "2" selects the third
                        // option and restores its amount.
                        val gameEntity: Lucky7GameEntity =
                            data.select_option[data.current_bet.toInt()]
                        gameEntity.isSelect = true
                        betAdapter?.setMultiplier(data.current_money)
                        findViewById<BoldArTextView>(R.id.tv_num_bet)
                            ?.setText(data.current_money.toString())
                        betPlaced = true
                    }
                }
            }
        })
    }

    /**
     * init  options
     */
    private fun initBetList() {

        // Three columns match the three options that markWinningItem and the database totals
        // address by position.
        betAdapter = BetListAdapter(this)
        betAdapter?.setListener(this)
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.bet_rv)
            .setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.bet_rv)
            .adapter = betAdapter

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lucky7
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * The database listener is registered before the HTTP load, so either result can arrive first;
     * loadGameInfo only restores a bet when gameEntity is already set.
     */
    override fun initData() {
        listenConnection()
        gameApi = RemoteApi()
        gameRef = FirebaseDatabase.getInstance().getReference("lucky-game")
        gameRef?.addValueEventListener(this)

        loadGameInfo()
    }
    /**
     * The view setup runs here, and initData builds the adapters' data on top of it.
     */
    override fun initView() {
        initSvga()
        initBetList()
        initResultList()

        // The top view receives the activity as its click listener, which routes the notice and
        // sound icons to onClick.
        findViewById<Lucky7TopView>(R.id.top_view).setNoticeListener(this)
        findViewById<BoldArTextView>(R.id.tv_time).setOnClickListener(this)
    }

    /**
     * init a loop
     */
    private fun initResultList() {

        // Ten "-" placeholders fill the strip until a real round log replaces them.
        val list: MutableList<String> = ArrayList()
        for (i in 0..9) {
            list.add("-")
        }

        resultAdapter = ResultListAdapter(this)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.result_rv)
            .setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.result_rv)
            .adapter = resultAdapter

        resultAdapter?.replaceAll(list)
    }



    /**
     * Assigns each comma-separated total to the option at the same index, for example "5,0,12" to
     * options 0, 1 and 2. The options inside data are changed in place and the same list is
     * returned.
     */
    private fun parseSelectOptions(data: Lucky7GameEntity): List<Lucky7GameEntity?> {
        val selectOptions = data.round_info.receive.split(",")
        for (i in selectOptions.indices) {
            data.select_option[i].total_star = selectOptions[i]
        }
        return data.select_option
    }


    /**
     * init svga animation
     */
    private fun initSvga() {
        // One loop with forward fill keeps the last frame on screen after playing, and the view
        // clears itself when detached.
        svgaParser = SVGAParser(this)
        findViewById<SVGAImageView>(R.id.svga_lucky7).setLoops(1)
        findViewById<SVGAImageView>(R.id.svga_lucky7)
            .setFillMode(SVGAImageView.FillMode.Forward)
        findViewById<SVGAImageView>(R.id.svga_lucky7)
            .setClearsAfterDetached(true)

        findViewById<SVGAImageView>(R.id.svga_lucky7).setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                // The sound is started on the first frame when soundOn is false.
                if (frame == 0) {
                    if (!soundOn) {
                        playBetSoundAsync()
                    }
                }
            }

            /**
             * monitor play end
             */
            override fun onFinished() {
                // Stops the sound, then highlights the winner and schedules the result dialog, but
                // only when the parsed result belongs to the current round. A replay of
                // last_result from loadGameInfo therefore opens no dialog unless such a result
                // already exists.
                runOnUiThread {
                    if (mediaPlayer != null) {
                        if (mediaPlayer!!.isPlaying) {
                            mediaPlayer?.stop()
                        }
                    }
                    if (!isFinishing && resultEntity != null && gameEntity != null) {
                        if (gameEntity!!.round == resultEntity!!.round) {
                            markWinningItem()
                            handler.postDelayed({ showResultIfAlive() }, 2000)
                        }
                    }

                    // The result strip is refreshed from result_log after every finished
                    // animation.
                    if (resultEntity != null && resultEntity!!.result_log != null)
                        resultAdapter?.replaceAll(resultEntity!!.result_log)
                }
            }

            override fun onRepeat() {}

            override fun onPause() {}
        })
    }

    /**
     *  realtime database data change
     */
    override fun onDataChange(snapshot: DataSnapshot) {
        // The node's value must be a map; the cast throws otherwise.
        if (isFinishing) return

        val values: Map<*, *> =
            snapshot.getValue() as Map<*, *>

        if (snapshot.child("round").exists()) {
            val round: Map<*, *>? = values["round"] as Map<*, *>?

            gameEntity = parseGameEntity(round!!)
            LogUtils.i("round:" + Gson().toJson(gameEntity))

            // Option totals are refreshed only while more than 2 seconds remain before c_t.
            if (gameEntity != null && gameEntity!!.c_t > DateUtils.getCurrentTimeSeconds() + 2)
                updateTotalStars()

            // The countdown starts only if c_t is still in the future.
            if (gameEntity != null && gameEntity!!.c_t > DateUtils.getCurrentTimeSeconds()) {
                startRoundCountdown(gameEntity!!)
            }
        }

        // Between c_t and end_t there is no countdown to show, so the timer is hidden.
        if (gameEntity!!.c_t < DateUtils.getCurrentTimeSeconds()
            && gameEntity!!.end_t > DateUtils.getCurrentTimeSeconds()
        ) {
            findViewById<BoldArTextView>(R.id.tv_time)?.visibility = View.GONE
        }

        val guid = UserPrefs.getGuid(this)
        // Prefers a result stored under the user's guid and falls back to the shared "ini" entry;
        // userResult records which one was used.
        if (snapshot.child("result").child(guid).exists()) {
            val results = values["result"] as Map<*, *>
            resultMap = results.get(guid) as Map<*, *>
            userResult = true
        } else {
            val results = values["result"] as Map<*, *>
            resultMap = results.get("ini") as Map<*, *>
            userResult = false
        }

        if (resultMap != null) {
            resultEntity = parseResultEntity(resultMap)
            LogUtils.i("resultEntity:" + Gson().toJson(resultEntity))

            if (resultEntity != null) {
                // Animates only for a result of the current round that has not been shown yet. For
                // example, with lastRound 41 a result for round 42 plays and sets lastRound to 42,
                // and later changes carrying 42 are skipped.
                if (resultEntity!!.round == gameEntity!!.round) {
                    if (resultEntity!!.round != lastRound) {
                        lastRound = resultEntity!!.round
                        showResult(resultEntity)
                    }
                }
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {}

    /**
     * click listener
     */
    override fun onClick(v: View?) {
        // The notice icon opens the rules, and the sound icon flips soundOn and updates its image.
        when (v?.id) {
            R.id.img_notice -> showRuleDialog()
            R.id.img_sound -> {
                soundOn = !soundOn
                findViewById<Lucky7TopView>(R.id.top_view).setSoundIMg(soundOn)
            }
        }
    }

    /**
     * 播放相应的动画
     */
    private fun playSvga(firstDie: String, secondDie: String, isStart: Boolean) {
        // A request that arrives while an animation is running is dropped.
        val svgaView = findViewById<SVGAImageView>(R.id.svga_lucky7)
        if (svgaView.isAnimating) {
            return
        }
        try {
            svgaParser?.decodeFromAssets(
                "lucky7.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val dynamicEntity = SVGADynamicEntity()
                        // The second die is drawn into the "kb_ysz1" slot and the first into
                        // "kb_ysz2".
                        dynamicEntity.setDynamicImage(loadIconBitmap(secondDie.toInt()), "kb_ysz1")
                        dynamicEntity.setDynamicImage(loadIconBitmap(firstDie.toInt()), "kb_ysz2")
                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        findViewById<SVGAImageView>(R.id.svga_lucky7).setImageDrawable(drawable)
                        // isStart plays the animation from frame 0; otherwise it jumps straight to
                        // its end, showing the final dice.
                        if (isStart) {
                            findViewById<SVGAImageView>(R.id.svga_lucky7).stepToFrame(0, true)
                        } else {
                            findViewById<SVGAImageView>(R.id.svga_lucky7).stepToPercentage(
                                1.0,
                                true
                            )
                        }
                    }

                    override fun onError() {}
                },
                createSoundCallback()
            )
        } catch (e: Exception) {
            //解析失败时解除已点键的状态
            betPlaced = false
            betAdapter?.selectItem(-1)
        }
    }

    /**
     * Icon drawable for a dice face; faces other than 2..6 use the "one" icon.
     */
    private fun getIconResId(countText: Int): Int = when (countText) {
        2 -> R.drawable.icon_lucky7_two
        3 -> R.drawable.icon_lucky7_three
        4 -> R.drawable.icon_lucky7_four
        5 -> R.drawable.icon_lucky7_five
        6 -> R.drawable.icon_lucky7_six
        else -> R.drawable.icon_lucky7_one
    }

    /**
     * Load icon bitmap for dynamic SVGA parts.
     */
    private fun loadIconBitmap(countText: Int): Bitmap {
        // Decodes a new bitmap on every call.
        val resId = getIconResId(countText)
        return BitmapFactory.decodeResource(resources, resId)
    }

    /**
     * Return a sound callback when sound is on, otherwise null.
     */
    private fun createSoundCallback(): SVGAParser.PlayCallback? =
        if (!soundOn) null else SoundCallback()

    /**
     * dilog
     */
    private fun showResultDialog() {
        // The dialog gets the result and the round's rank as arguments. When the activity is not
        // started, the dialog is created but neither shown nor timed.
        resultDialog = Lucky7ResultDialog()
        val bundle = Bundle()
        bundle.putSerializable("entity", resultEntity)
        bundle.putString("rank", gameEntity?.rank)
        resultDialog?.setArguments(bundle)
        if (started) {
            resultDialog?.show(supportFragmentManager, "lucky7_result")
            startResultTimer()
        }
    }

    /**
     * Sends the amount, the option position and the round as strings. On success it stores the
     * returned coins, updates the balance and marks the option as selected.
     */
    private fun placeBet(num: String, position: Int) {
        showLoading("")
        request(
            gameApi?.placeBet(
                num,
                position,
                round.toString()
            ),
            object : HttpCallback<HttpResult<*>>() {
                override fun onSuccess(data: HttpResult<*>) {
                    onLoaded(
                        data
                    )
                }

                override fun onFail(msg: String?) {
                    hideLoading()
                    ToastUtils.showLong(msg)
                }

                private fun onLoaded(response: HttpResult<*>?) {
                    hideLoading()
                    runOnUiThread {
                        val result = response?.data as Lucky7GameEntity?
                        UserPrefs.setGold(this@Lucky7MainActivity, result?.u_coin)
                        findViewById<Lucky7TopView>(R.id.top_view)
                            .setBalance(DisplayUtils.formatCompactFloat(result?.u_coin!!.toFloat()))
                        betPlaced = true
                        betAdapter?.selectItem(position)
                    }
                }
            })
    }

    /**
     * set selected numbers
     */
    override fun onItemClicked(entity: Lucky7GameEntity, id: Int) {
        // When checkLucky7Daily returns true, a confirmation dialog comes first; otherwise the bet
        // is sent at once. id is the option's position.
        if (isFinishing) return

        if (UserPrefs.checkLucky7Daily(
                this,
                UserPrefs.getGuid(this)
            )
        ) {
            CommonSelectDialog(this)
                .setContentTitle("Are you sure to make the bet?")
                .setListener(object : CommonSelectDialog.SelectListener {
                    override fun leftClick() {}

                    override fun rightClick() {
                        if (isFinishing) return
                        placeBet(betAmount.toString(), id)
                    }
                })
                .showDialog()
        } else {
            if (isFinishing) return

            placeBet(betAmount.toString(), id)
        }
    }


    /**
     * show rule dialog
     */
    private fun showRuleDialog() {
        // showNow commits the dialog immediately.
        val dialog = Lucky7RuleDialog()
        dialog.showNow(supportFragmentManager, "lucky7_rule")
    }


    /**
     * tv_rank opens the ranking; tv_num_bet opens the amount popup, which applies a new amount
     * only while no bet is placed.
     */
    fun onClickView(v: View?) {
        when (v?.id) {
            R.id.tv_rank -> showRank()
            R.id.tv_num_bet ->
                Lucky7NumPopWindow(
                    this, betAmount,
                    prices
                ) { checkBetNum: Int ->
                    if (!betPlaced) {
                        findViewById<BoldArTextView>(R.id.tv_num_bet)
                            .setText(checkBetNum.toString())
                        betAmount = checkBetNum
                        betAdapter?.setMultiplier(betAmount)
                    } else {
                        ToastUtils.showLong("Bet amount cannot be modified after bet has been placed. ")
                    }
                }.showWindow(findViewById<BoldArTextView>(R.id.tv_num_bet))
        }
    }

    /**
     * Skips the release when onPause already performed it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!this.finishing) {
            releaseResources()
        }
    }

    /**
     * Cleared so the result dialog is not shown while the activity is stopped.
     */
    override fun onStop() {
        started = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).init()
    }

    /**
     * Releases early when the activity is finishing and sets finishing so onDestroy does not
     * repeat it.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            releaseResources()
            finishing = true
        }
    }

    /**
     * Set before super.onStart so results that arrive afterwards may show their dialog.
     */
    override fun onStart() {
        started = true
        super.onStart()
    }

    /**
     * Cleared because fragment transactions must not run after the state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        started = false
        super.onSaveInstanceState(outState)
    }

    /**
     * Posts playBetSound to the UI thread from the animation callback.
     */
    private fun playBetSoundAsync() {
        runOnUiThread { playBetSound(this) }
    }

    /**
     * The response is cast to ArrayList so it can go into the Bundle as a Serializable, and any
     * previous rank dialog is replaced.
     */
    private fun showRank() {
        showLoading("")
        request(gameApi?.fetchGiftList(), object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(data: HttpResult<*>) {
                onLoaded(
                    data
                )
            }

            override fun onFail(msg: String?) {
                hideLoading()
                ToastUtils.showLong(msg)
            }

            private fun onLoaded(response: HttpResult<*>?) {
                hideLoading()

                val rankList = if (response != null) response.data as List<*> else null
                val rank = rankList as ArrayList<*>

                val bundle = Bundle()
                bundle.putSerializable("lucky7_rank", rank)

                if (rankDialog != null) {
                    rankDialog?.dismissAllowingStateLoss()
                    rankDialog = null
                }
                rankDialog = Lucky7RankDialog()
                rankDialog?.setArguments(bundle)
                rankDialog?.showNow(supportFragmentManager, "lucky7_rank")
            }
        })
    }

    /**
     * 更新每个选项的总星星数
     */
    private fun updateTotalStars() {
        // Compares each received total with the option at the same position and refreshes only
        // items that changed. For example, receives ["5","8","0"] against a stored "6" at position
        // 1 updates only position 1.
        if (gameEntity == null || betAdapter == null || betAdapter!!.data == null || betAdapter!!.data.isEmpty()) return
        for (i in 0 until gameEntity!!.receives.size) {
            if ((betAdapter!!.data[i] as Lucky7GameEntity?)!!.total_star != gameEntity!!.receives.get(i)) {
                (betAdapter!!.data[i] as Lucky7GameEntity?)!!.total_star =
                    gameEntity!!.receives.get(i)
                betAdapter!!.notifyItemChanged(i)
            }
        }
    }

    /**
     * Delegates to startCountdown, which replaces any running timer.
     */
    private fun startRoundCountdown(game: Lucky7GameEntity) {
        startCountdown(game)
    }
}
