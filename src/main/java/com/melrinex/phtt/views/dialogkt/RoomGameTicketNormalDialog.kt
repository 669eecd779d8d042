/*
 * Shows a non-cancelable join dialog for ordinary users. It loads the room status for the channel
 * and game ids in its arguments, displays the prize pool and the entry price, and on join hands
 * that price to the ItemListener before closing. This dialog makes no purchase request itself;
 * what happens after joining is left to the listener passed to setListener, and without one a join
 * tap only closes the dialog.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.channel.api.ChannelApi
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RoomGameEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R
import app.ui.base.HttpCallback

/**
 * 普通用户
 */
class RoomGameTicketNormalDialog : BaseDialogFragment(), View.OnClickListener {
    private var channel_id:String? = null
    private var game_id:String? = null
    /**
     * Stays "100" until the room status arrives, so a join tapped before or after a failed load
     * reports "100".
     */
    private var price = "100"
    private var listener: ItemListener?=null
    override fun initViews() {
        isCancelable = false
        channel_id = arguments?.getString(CHANNEL_ID)
        game_id = arguments?.getString(GAME_ID)
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.btn_join).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_rule).setOnClickListener(this)


        loadData()
    }

    private fun loadData() {
        showBaseLoading("")
        val observable = ChannelApi().fetchGameRoomStatus(channel_id, game_id)
        addSubscriber(observable, object : HttpCallback<HttpResult<RoomGameEntity>>() {
            override fun onFail(errMsg: String) {
                hideBaseLoading()
                ToastUtils.showShort(errMsg)
            }

            override fun onSuccess(result: HttpResult<RoomGameEntity>) {
                hideBaseLoading()
                result.data?.let {
                    // An empty sud_pool_coin is shown as "0", so toFloat always has a number to
                    // parse.
                    val show_sud_pool_coin = if(TextUtils.isEmpty(it.sud_pool_coin))"0" else result.data.sud_pool_coin
                    requireView().findViewById<BoldArTextView>(R.id.tv_show_price).text = DisplayUtils.formatCompactFloat(show_sud_pool_coin.toFloat())
                    requireView().findViewById<BoldArTextView>(R.id.tv_price).text = DisplayUtils.formatCompactFloatNoDecimals(result.data.current_price.toFloat())
                    // price holds the same compact, decimal-free text shown in tv_price, so the
                    // listener receives the displayed string rather than the raw number.
                    price = DisplayUtils.formatCompactFloatNoDecimals(result.data.current_price.toFloat())
                }
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.img_close->{
                dismissAllowingStateLoss()
            }

            // The listener call is null-safe: when no listener is set, joining only closes the
            // dialog.
            R.id.btn_join->{
                listener?.joinSuccess(price)
                dismissAllowingStateLoss()
            }

            R.id.img_rule->{
                val roomGameRuleDialog = RoomGameRuleDialog()
                roomGameRuleDialog.showNow(childFragmentManager, "room_game_rule")
            }
        }
    }

    /**
     * The listener is not put in the arguments, so a dialog that the system recreates has none
     * until setListener is called again.
     */
    fun setListener(listener: ItemListener){
        this.listener = listener
    }

    interface ItemListener {
        /**
         * 点击加入时回调，携带当前价格
         */
        fun joinSuccess(price: String)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_game_ticket_normal
    }

    override fun getWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    companion object {
        private const val CHANNEL_ID = "CHANNEL_ID"
        private const val GAME_ID = "GAME_ID"
        /**
         * Only the two ids go into the bundle; the price that is shown and passed on comes from
         * the server response.
         */
        fun newInstance(channel_id: String, game_id: String, price_current: Int): RoomGameTicketNormalDialog {
            val gameTicketNormalDialog = RoomGameTicketNormalDialog()
            val bundle = Bundle()
            bundle.putString(CHANNEL_ID, channel_id)
            bundle.putString(GAME_ID, game_id)
            gameTicketNormalDialog.arguments = bundle
            return gameTicketNormalDialog
        }
    }
}
