/*
 * Bottom sheet that lists past lucky-gift winners, loaded through the host activity's sendRequest
 * with ChannelApi.fetchPendingList. The first load starts in initViews, and every pull-to-refresh
 * repeats the same request through onRefresh. Success replaces the list, or shows "No History"
 * when the list is empty; failure shows the error text in the ErrorView. A scroll listener turns
 * pull-to-refresh on only while the list is at its top.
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
import com.melrinex.phtt.views.ErrorView
import com.github.jdsjlzx.refresh.BaseRefreshLayout
import com.github.jdsjlzx.refresh.DaisyRefreshLayout
import app.adapter.LuckyGiftHistoryAdapter
import app.channel.api.ChannelApi
import app.ui.base.HttpCallback

/**
 * Registered as its own refresh listener, so pulling the refresh layout calls onRefresh.
 */
class LuckyGiftHistoryDialog : BaseBottomSheetDialogFragment(), BaseRefreshLayout.OnRefreshListener {
    private lateinit var activity: BaseActivity
    private var model: ChannelApi? = null
    private var adapter: LuckyGiftHistoryAdapter? = null
    public override fun initViews() {
        // Requests are sent through the host activity, taken here, so a sheet that the system
        // recreates sends them through its new activity.
        activity = requireActivity() as BaseActivity
        // A new ChannelApi is built each time the views are created and is used only to build the
        // request handed to sendRequest.
        model = ChannelApi()
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener { v: View? -> dismiss() }
        adapter = LuckyGiftHistoryAdapter(requireContext())
        // Load-more stays off because each response carries the whole list, which replaceAll swaps
        // in.
        requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setEnableLoadMore(false)
        requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).setAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // pull-to-refresh is only enabled while the list is scrolled to the top
                if (requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history) != null
                    && requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).childCount > 0) {
                    // The top of the first attached child decides: 0 or more means the list is at
                    // its start, while a negative value, such as -40 after scrolling, disables
                    // refresh.
                    val firstItem: View? = requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).getChildAt(0)
                    val top: Int = if (firstItem == null) 0 else firstItem.top
                    requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setEnabled(top >= 0)
                }
            }
        })
        // The initial load; the same request is repeated on each pull-to-refresh.
        getHisitoryList()
    }

    private fun getHisitoryList() {
        activity.sendRequest(model?.fetchPendingList(), object : HttpCallback<HttpResult<LuckyGiftEntity>>() {
            protected override fun onSuccess(result: HttpResult<LuckyGiftEntity>) {
                // The response can arrive after the sheet's view is destroyed; returning here
                // keeps requireView from throwing.
                if (view == null) return
                // Both spinners are stopped on success and on failure, so a pull-to-refresh never
                // stays spinning.
                requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setLoadMore(false)
                requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setRefreshing(false)
                val luckWinnerList = result.data.luck_winner
                // An empty result hides the list and shows "No History"; a later non-empty refresh
                // replaces the adapter data and makes the list visible again.
                if (luckWinnerList.isEmpty() || luckWinnerList.size <= 0) {
                    requireView().findViewById<ErrorView>(R.id.error_view).setShowMessage("No History")
                    requireView().findViewById<ErrorView>(R.id.error_view).setVisibility(View.VISIBLE)
                    requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).setVisibility(View.GONE)
                } else {
                    adapter?.replaceAll(luckWinnerList)
                    requireView().findViewById<ErrorView>(R.id.error_view).setVisibility(View.GONE)
                    requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).setVisibility(View.VISIBLE)
                }
            }

            // On failure the server's message replaces the list; adapter data from an earlier
            // success stays in the adapter but is hidden.
            protected override fun onFail(errorMsg: String) {
                if (view == null) return
                requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setLoadMore(false)
                requireView().findViewById<DaisyRefreshLayout>(R.id.refresh_lay).setRefreshing(false)
                requireView().findViewById<ErrorView>(R.id.error_view).setShowMessage(errorMsg)
                requireView().findViewById<ErrorView>(R.id.error_view).setVisibility(View.VISIBLE)
                requireView().findViewById<RecyclerView>(R.id.rv_lucky_gift_history).setVisibility(View.GONE)
            }
        })
    }

    public override fun getLayoutId(): Int
        = com.ganhigh.melrinex.R.layout.dialog_lucky_gift_history

    override fun onRefresh() {
        getHisitoryList()
    }
}
