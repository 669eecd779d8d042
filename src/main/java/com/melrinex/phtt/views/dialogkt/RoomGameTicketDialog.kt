/*
 * Shows a non-cancelable entry dialog for a game room in a channel. It reads the channel id, game
 * id and a starting price from its arguments, loads the room's price list from ChannelApi into a
 * horizontal row of selectable tags, and then submits a purchase order. The mutable price field
 * links these steps: it starts from the arguments, is overwritten when the room status arrives and
 * again on every tag tap, and it is the value that startGameInfo sends and logs. Build the dialog
 * through newInstance, because initViews dismisses it at once when either id is missing.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BettingTagAdapter
import app.channel.api.ChannelApi
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RoomGameEntity
import com.melrinex.phtt.bean.TagItemEntity
import com.melrinex.phtt.utils.BillingLogUtils
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R
import app.ui.base.HttpCallback

/**
 * 游戏入场
 */
class RoomGameTicketDialog : BaseDialogFragment(), View.OnClickListener {
    private var channel_id:String? = null
    private var game_id:String? = null
    private var price = "100"
    private var adapter:BettingTagAdapter ?= null
    override fun initViews() {
        isCancelable = false
        channel_id = arguments?.getString(CHANNEL_ID)
        game_id = arguments?.getString(GAME_ID)
        // The Int from newInstance becomes the string form that createPurchaseOrder later
        // receives, e.g. 500 becomes "500".
        price = arguments?.getInt(PRICE_CURRENT).toString()
        // Neither request can be made without both ids, so the dialog closes before any view is
        // wired; TextUtils.isEmpty treats null and "" alike.
        if(TextUtils.isEmpty(channel_id) || TextUtils.isEmpty(game_id)){
            dismissAllowingStateLoss()
            return
        }
        adapter = BettingTagAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_ticket).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_ticket).adapter = adapter
        // Single-choice selection: each tap selects the tags whose value equals the tapped one and
        // copies that value into price, e.g. with tags 100, 500 and 1000, tapping 500 selects only
        // 500 and price becomes "500".
        adapter?.setTagClickListener { TagItemEntity_ ->
            val data = adapter?.getData() as List<TagItemEntity>?
            if(!data.isNullOrEmpty()){
                data.forEach {
                    it.select = it.value == TagItemEntity_.value
                    if(it.select){
                        price = TagItemEntity_.value
                    }
                }
                // The whole list is redrawn because any tag's selected state may have flipped.
                adapter?.notifyDataSetChanged()
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ck_lay).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_rule).setOnClickListener(this)
        requireView().findViewById<BoldArTextView>(R.id.btn_start).setOnClickListener(this)

        loadData()
    }

    /**
     * Fetches the room status and rebuilds the tags from price_list; a missing or empty list
     * leaves the adapter unchanged and keeps the current price.
     */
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
                    it.price_list?.let { list ->
                        if(list.isNotEmpty()){
                            val list_ = ArrayList<Any>()
                            val items = ArrayList<TagItemEntity>()
                            // Each price becomes a tag, selected when its text equals
                            // current_price as text, e.g. current_price 500 selects the "500" tag.
                            list.forEach {int->
                                val TagItemEntity_  = TagItemEntity()
                                TagItemEntity_.value = int.toString()
                                if(result.data.current_price.toString() == TagItemEntity_.value)TagItemEntity_.select = true
                                // This runs on every pass, so after the loop price holds the
                                // server's current_price whether or not any tag matched it.
                                price = result.data.current_price.toString()
                                items.add(TagItemEntity_)
                            }
                            list_.addAll(items)
                            adapter?.replaceAll(list_)
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.img_close->{
                dismissAllowingStateLoss()
            }

            R.id.ck_lay->{
                // The row toggles the checkbox itself; its checked state is read only when the
                // order is placed in startGameInfo.
                val ck_self_join = requireView().findViewById<AppCompatCheckedTextView>(R.id.ck_self_join)
                ck_self_join.isChecked = !ck_self_join.isChecked
            }

            R.id.btn_start->{
                startGameInfo()
            }

            R.id.img_rule->{
                val roomGameRuleDialog = RoomGameRuleDialog()
                roomGameRuleDialog.showNow(childFragmentManager, "room_game_rule")
            }
        }
    }

    /**
     * Places the purchase order: sport_type is 3 when the self-join box is checked and 2
     * otherwise, and it is sent together with the currently chosen price.
     */
    private fun startGameInfo(){
        var sport_type = 2
        if(requireView().findViewById<AppCompatCheckedTextView>(R.id.ck_self_join).isChecked){
            sport_type = 3
        }
        showBaseLoading("")
        val observable = ChannelApi().createPurchaseOrder(channel_id, game_id, sport_type, price, -99, "")
        addSubscriber(observable, object : HttpCallback<HttpResult<RoomGameEntity?>>() {
            override fun onFail(errMsg: String) {
                hideBaseLoading()
                ToastUtils.showShort(errMsg)
            }

            override fun onSuccess(result: HttpResult<RoomGameEntity?>) {
                hideBaseLoading()
                // The purchase is logged with the price only after the server accepts the order,
                // and only then does the dialog close; on failure it stays open with a toast, so
                // the user can try again.
                BillingLogUtils.logPurchaseResult(requireContext(), price)
                dismissAllowingStateLoss()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_game_ticket
    }

    override fun getWidth(): Int {
        // Takes the full physical screen width from the system resources, not from the window.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    companion object {
        private const val CHANNEL_ID = "CHANNEL_ID"
        private const val GAME_ID = "GAME_ID"
        private const val PRICE_CURRENT = "PRICE_CURRENT"
        fun newInstance(channel_id: String, game_id: String, price_current: Int): RoomGameTicketDialog {
            val gameTicketDialog = RoomGameTicketDialog()
            val bundle = Bundle()
            bundle.putString(CHANNEL_ID, channel_id)
            bundle.putString(GAME_ID, game_id)
            bundle.putInt(PRICE_CURRENT, price_current)
            gameTicketDialog.arguments = bundle
            return gameTicketDialog
        }
    }
}
