/*
 * Shows one family event fetched by the id in the "EVENT_ID" extra, and turns a single button into
 * Start, Edit, Join, Follow or Followed. The label depends on whether the current user owns the
 * event, whether now falls in the start window, and the follow state. initViews checks the id,
 * wires the button and calls loadEvent, which stores the entity in event and passes it to
 * bindEvent; onResume reloads the same way. onClick repeats bindEvent's branching on the stored
 * event. Owners go to joinLive or to EventCreateActivity, others join the channel or go through
 * toggleFollow, which reloads and posts EventRefreshMessage.
 */
package com.melrinex.phtt.frame.event

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.BroadCastJoinEntity
import com.melrinex.phtt.bean.FamilyEventEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.liveagroa.AgoraManagerService
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.UserPrefs
import com.ganhigh.melrinex.R
import app.api.RemoteApi
import app.channel.api.ChannelApi
import app.ui.base.HttpCallback
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import org.greenrobot.eventbus.EventBus
import app.model.EventRefreshMessage

class EventInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Empty until initViews reads the extra; an empty value closes the screen before any request
     * is made.
     */
    private var eventId: String = ""

    /**
     * Created in initViews only after the id check passes; loadEvent and toggleFollow reach it
     * through a safe call.
     */
    private var eventService: RemoteApi? = null
    /**
     * Last entity loaded by loadEvent; null until the first successful response, and onClick acts
     * on it rather than on the visible label.
     */
    private var event: FamilyEventEntity? = null

    /**
     * Held in seconds, compared with DateUtils.getCurrentTimeSeconds in joinLive; starting at 0
     * lets the first tap through.
     */
    private var lastJoinClickTime = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_event_info;
    }

    override fun initViews() {
        intent.extras?.let {
            eventId = it.getString("EVENT_ID", "")
        }
        if (TextUtils.isEmpty(eventId)) {
            ToastUtils.showShort("event id can not empty!");
            // Return after finishActivity() so the listener, loading spinner and request below do
            // not run for an empty id.
            finishActivity()
            return
        }
        findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setOnClickListener(this)
        eventService = RemoteApi()
        showLoading("")
        loadEvent()
    }

    private fun bindEvent(entity: FamilyEventEntity) {
        // With an empty banner no load is started, so img_cover keeps whatever it showed before;
        // the corner radius is 15 dp converted to pixels.
        if (!TextUtils.isEmpty(entity.banner)) {
            Glide.with(this).load(entity.banner)
                .transform(
                    RoundedCorners(
                        DisplayUtils.dpToPxFromContext(this, 15f)
                    )
                )
                .into(this.findViewById<android.widget.ImageView>(R.id.img_cover))
        }
        this.findViewById<android.widget.TextView>(R.id.event_title).text = entity.title
        this.findViewById<android.widget.TextView>(R.id.type_event).text = entity.key
        this.findViewById<android.widget.TextView>(R.id.type_event).setBackgroundResource(DrawableMapper.getEventBgRes(entity.key))
        this.findViewById<android.widget.TextView>(R.id.tv_followed_num).text = entity.following_count.toString()
        this.findViewById<android.widget.TextView>(R.id.tv_user).text = entity.user_name
        this.findViewById<android.widget.TextView>(R.id.event_time).text = DateUtils.formatDateTimeEnglish(entity.start_time)
        this.findViewById<android.widget.TextView>(R.id.tv_desc_info).text = entity.remarks
        // Ownership compares the event's user_id with the stored guid. Times are in milliseconds:
        // for a start_time of 20:00 the window runs from 19:00 to 20:15, both ends inclusive.
        if (entity.user_id.equals(UserPrefs.getGuid(this))) {
            // The event can be started from one hour before until 15 minutes after its start time
            if (DateUtils.getCurrentTimeMillis() <= entity.start_time + 15 * 60 * 1000 && DateUtils.getCurrentTimeMillis() >= entity.start_time - 60 * 60 * 1000) {
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).text = "Start the ongoing event"
            } else {
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).text = "Edit"
            }
            this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setTextColor(resources.getColor(R.color.c_ff))
            this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setBackgroundResource(R.drawable.bg_event_edit)
        } else {
            // Join needs both a channel_id and the same window, and it is checked before follow
            // state, so a follower inside the window sees Join instead of Followed.
            if (!TextUtils.isEmpty(entity.channel_id) && DateUtils.getCurrentTimeMillis() <= entity.start_time + 15 * 60 * 1000 && DateUtils.getCurrentTimeMillis() >= entity.start_time - 60 * 60 * 1000) {
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).text = "Join the ongoing event"
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setTextColor(resources.getColor(R.color.c_ff))
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setBackgroundResource(R.drawable.btn_follow_event)
            } else if (entity.is_following == 1) {
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).text = "Followed"
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setTextColor(resources.getColor(R.color.c_34))
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setBackgroundResource(R.drawable.bg_f2_30)
            } else {
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).text = "Follow"
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setTextColor(resources.getColor(R.color.c_ff))
                this.findViewById<android.widget.TextView>(R.id.btn_follow_or_edit).setBackgroundResource(R.drawable.btn_follow_event)
            }
        }
    }

    private fun loadEvent() {
        subscribe(eventService?.fetchFollowStatus(eventId), object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                // Null data leaves event and the screen unchanged, though the loading spinner is
                // still hidden.
                if (result.data != null) {
                    // Stored before binding so later taps in onClick act on this response.
                    event = (result.data as FamilyEventEntity)
                    bindEvent(result.data as FamilyEventEntity)
                }
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload when initViews already closed the screen for an empty id.
        if (!isFinishing) {
            loadEvent()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_follow_or_edit) {
            // Until loadEvent succeeds event is null, so the tap is ignored.
            if (event == null) return
            if (UserPrefs.getGuid(this).equals(event?.user_id)) {
                // The window is recomputed at tap time, so the action follows the current clock
                // even if the label was set by an earlier load.
                if (DateUtils.getCurrentTimeMillis() <= event!!.start_time + 15 * 60 * 1000 && DateUtils.getCurrentTimeMillis() >= event!!.start_time - 60 * 60 * 1000) {
                    joinLive()
                } else {
                    val bundle = Bundle()
                    // Opens EventCreateActivity with EVENT_TYPE 1 and the current entity
                    // serialized under EVENT_ENTITY.
                    bundle.putInt("EVENT_TYPE", 1)
                    bundle.putSerializable("EVENT_ENTITY", event)
                    openActivity(EventCreateActivity::class.java, bundle)
                }
            } else {
                if (!TextUtils.isEmpty(event!!.channel_id) && DateUtils.getCurrentTimeMillis() <= event!!.start_time + 15 * 60 * 1000 && DateUtils.getCurrentTimeMillis() >= event!!.start_time - 60 * 60 * 1000) {
                    // Joins the event's own channel directly; unlike the owner path, no new stream
                    // is created.
                    IntentRouter.openLiveByChannel(
                        this,
                        event!!.live_type,
                        event!!.channel_id
                    )
                } else {
                    toggleFollow()
                }
            }
        }
    }

    fun joinLive() {
        // A running live session blocks a new one; the user only sees the close-live tip.
        if (AgoraManagerService.isWorking) {
            Toast.makeText(this, getString(R.string.close_live_tips), Toast.LENGTH_LONG).show()
            return
        }
        // Ignore repeated taps within two seconds
        if (DateUtils.getCurrentTimeSeconds() - lastJoinClickTime >= 2) {
            // The timestamp is taken before the request, so a failed request also blocks retries:
            // a tap at 100 s ignores one at 101 s and accepts one at 102 s.
            lastJoinClickTime = DateUtils.getCurrentTimeSeconds()
            showLoading("")
            subscribe(
                ChannelApi().createAudioStream(),
                object : HttpCallback<HttpResult<*>>() {
                    override fun onSuccess(result: HttpResult<*>) {
                        hideLoading()
                        // The channel to open comes from the newly created stream's response, not
                        // from the event's channel_id.
                        val entity = result.data as BroadCastJoinEntity
                        IntentRouter.openLiveByChannel(
                            this@EventInfoActivity,
                            entity.live_type,
                            entity.channel_id
                        )
                    }

                    override fun onFail(errorMsg: String) {
                        hideLoading()
                        ToastUtils.showShort(errorMsg)
                    }
                })
        }
    }


    private fun toggleFollow() {
        showLoading("")
        // Requests state 2 when currently following and 1 otherwise, so each successful call flips
        // the follow state.
        subscribe(eventService?.updateFollowState(event?.guid, if (event?.is_following == 1) 2 else 1), object :
            HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>?) {
                hideLoading()
                // Reloading refreshes the follower count and button label; the posted message lets
                // other screens subscribed to EventRefreshMessage refresh their lists.
                loadEvent()
                EventBus.getDefault().post(EventRefreshMessage())
            }

            override fun onFail(errorMsg: String?) {
                hideLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }
}
