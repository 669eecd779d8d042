/*
 * Bottom sheet with rules and a list of winners, loaded once when the views are built through the
 * host activity's sendRequest with ChannelApi.fetchUserStatus. The close image dismisses the
 * sheet, and the history image opens LuckyGiftHistoryDialog on top of it. The reward text posts an
 * EventMessage "rank_reward" on the default EventBus, so whichever subscriber listens handles it
 * while the sheet stays open.
 */
package com.melrinex.phtt.views.dialogkt

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ganhigh.melrinex.R
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.LuckyGiftEntity
import com.melrinex.phtt.views.ArTextView
import app.adapter.LuckyGiftWinnerAdapter
import app.channel.api.ChannelApi
import org.greenrobot.eventbus.EventBus
import app.ui.base.HttpCallback
import app.util.ToastUtils2
import app.model.EventMessage

class LuckyGiftRuleDialog : BaseBottomSheetDialogFragment() {
    /**
     * The host activity, taken when the views are made, so a recreated sheet uses its new activity.
     */
    private lateinit var activity: BaseActivity
    private var model: ChannelApi? = null
    private var adapter: LuckyGiftWinnerAdapter? = null
    public override fun initViews() {
        activity = requireActivity() as BaseActivity
        model = ChannelApi()
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener { v: View? -> dismiss() }
        // The history sheet is shown through childFragmentManager, so it belongs to this sheet and
        // is removed when this sheet is destroyed.
        requireView().findViewById<ImageView>(R.id.img_history).setOnClickListener { v: View? -> LuckyGiftHistoryDialog().show(childFragmentManager, "lucky_gift_history") }
        requireView().findViewById<ArTextView>(R.id.show_reward).setOnClickListener { v: View? -> EventBus.getDefault().post(EventMessage("rank_reward")) }
        adapter = LuckyGiftWinnerAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_won).setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.rv_won).setAdapter(adapter)
        getLuckGiftWinner()
    }

    private fun getLuckGiftWinner() {
        // Unlike the history sheet, there is no refresh and no empty-state view. Success only
        // replaces the adapter data, and failure shows a toast through the host activity.
        activity.sendRequest(model?.fetchUserStatus(), object : HttpCallback<HttpResult<LuckyGiftEntity>>() {
            protected override fun onSuccess(result: HttpResult<LuckyGiftEntity>) {
                val list = result.data.luck_winner
                adapter?.replaceAll(list)
            }

            protected override fun onFail(errorMsg: String) {
                ToastUtils2.showToast(activity, errorMsg)
            }
        })
    }

    public override fun getLayoutId(): Int
        = com.ganhigh.melrinex.R.layout.dialog_lucky_gift_rule
}
