/*
 * Shows a full-width confirmation dialog for a room game that either claims a seat or leaves the
 * game. The constructor fixes the channel, game, seat and code. When seatIndex is -100 the join
 * button sends a quit request, and otherwise it sends a purchase-order request for that seat. Both
 * requests show a loading indicator, report success to the optional ItemListener and then dismiss.
 * On failure they hide the loader, toast the message and leave the dialog open. The text setters
 * read the dialog's view, so they work only once that view exists.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RoomGameEntity
import com.melrinex.phtt.utils.AnalyticsUtils
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R
import app.channel.api.ChannelApi
import app.ui.base.HttpCallback

class RoomGameReminderDialog(var channel_id: String, var game_id: String, var seatIndex: Int, var code: String) :
    BaseDialogFragment(), View.OnClickListener {
    /**
     * Optional; if no listener is set, a successful request still dismisses the dialog.
     */
    private var listener: ItemListener? = null

    interface ItemListener {
        fun joinSuccess(seatIndex: Int)
    }

    public fun setListener(listener: ItemListener) {
        this.listener = listener
    }


    /**
     * An empty string leaves the layout's default text in place; view!! throws if this is called
     * before the view is created or after it is destroyed, and the other text setters below follow
     * the same rule.
     */
    fun setLeftBtn(str: String) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        val tvLeft = view!!.findViewById<BoldArTextView>(R.id.tv_cancel)
        tvLeft.text = str
    }

    fun setRightBtn(str: String) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        val tvRight = view!!.findViewById<BoldArTextView>(R.id.tv_join)
        tvRight.text = str
    }

    fun setTopTitle(str: String) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        val tvTitle = view!!.findViewById<BoldArTextView>(R.id.tv_title_top_room_game)
        tvTitle.text = str
    }

    fun setCenterContent(str: String) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        val tvTitle = view!!.findViewById<ArTextView>(R.id.content_tv)
        tvTitle.text = str
    }


    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    override fun initViews() {
        val tvLeft = view!!.findViewById<BoldArTextView>(R.id.tv_cancel)
        val tvRight = view!!.findViewById<BoldArTextView>(R.id.tv_join)
        tvLeft.setOnClickListener(this)
        tvRight.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_game_reminder
    }


    override fun getWidth(): Int
        {
            // Uses the full device display width.
            return Resources.getSystem().displayMetrics.widthPixels
        }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismissAllowingStateLoss()
            }

            R.id.tv_join -> {

                if (seatIndex == -100) {
                    // a seat index of -100 turns this button into leaving the game
                    quitGame()

                } else {
                    joinGame()
                }
            }
        }
    }

    private fun joinGame() {
        showBaseLoading("")

        // Passes 1 and an empty string as fixed arguments alongside the constructor's ids, seat
        // and code.
        val m = ChannelApi()
        addSubscriber(
            m.createPurchaseOrder(channel_id, game_id, 1, "", seatIndex, code),
            object : HttpCallback<HttpResult<RoomGameEntity>>() {
                override fun onSuccess(result: HttpResult<RoomGameEntity>) {
                    hideBaseLoading()
                    AnalyticsUtils.logJoinGameSlot(requireContext())

                    if (listener != null) {
                        // Reports the seat index taken from the response rather than the requested
                        // seatIndex.
                        listener?.joinSuccess(result.data.seat_index)
                    }
                    dismissAllowingStateLoss()
                }

                override fun onFail(errorMsg: String) {
                    hideBaseLoading()
                    ToastUtils.showLong(errorMsg)
                }
            })

    }

    private fun quitGame() {
        showBaseLoading("")

        val m = ChannelApi()
        addSubscriber(
            m.quitSudGame(channel_id, game_id),
            object : HttpCallback<HttpResult<RoomGameEntity>>() {
                override fun onSuccess(result: HttpResult<RoomGameEntity>) {
                    hideBaseLoading()

                    if (listener != null) {
                        // Sends -99 through the same callback, so a listener tells leaving apart
                        // from joining by this value.
                        listener?.joinSuccess(-99)
                    }
                    dismissAllowingStateLoss()
                }

                override fun onFail(errorMsg: String) {
                    hideBaseLoading()
                    ToastUtils.showLong(errorMsg)
                }
            })

    }
}
