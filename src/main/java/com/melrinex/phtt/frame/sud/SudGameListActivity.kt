/*
 * Shows a paged, pull-to-refresh list of game channels and opens the live room of whichever one is
 * tapped. Every fetch goes through loadSudGames, which sends the current sinceId cursor, stops
 * both the refresh and load-more indicators, and then either replaces the list (page 1) or appends
 * to it. The cursor that comes back from the server is stored for the next request. onRefresh
 * resets both page and cursor before fetching, while onLoadMore only advances page, so page
 * decides replace versus append and sinceId decides what the server returns.
 */
package com.melrinex.phtt.frame.sud

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SudGameListAdapter
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.BroadCastEntity
import com.melrinex.phtt.bean.BroadCastListEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.frame.sud.model.GameModel
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.views.ErrorView
import com.melrinex.phtt.views.dialogkt.SudGameListDialog
import com.ganhigh.melrinex.R
import com.github.jdsjlzx.refresh.BaseRefreshLayout
import com.github.jdsjlzx.refresh.DaisyRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.base.HttpCallback

class SudGameListActivity : BaseActivity(), BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener, SudGameListAdapter.SudSelectListener {

    /**
     * 1 means the next successful result replaces the adapter contents and may switch to the empty
     * view; any higher value appends.
     */
    private var page = 1
    /**
     * Cursor sent with each request; it is emptied on refresh and otherwise overwritten from each
     * successful response's since_id.
     */
    private var sinceId = ""
    private var adapter: SudGameListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.acttivity_sud_list
    }

    override fun initViews() {
        findViewById<FloatingActionButton>(id.btn_create_game).setOnClickListener { showCreateDialog() }
        findViewById<DaisyRefreshLayout>(id.rv_refresh).setOnRefreshListener(this)
        findViewById<DaisyRefreshLayout>(id.rv_refresh).setOnLoadMoreListener(this)
        adapter = SudGameListAdapter(this)
        adapter!!.setListener(this)
        findViewById<RecyclerView>(id.rv_game).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        findViewById<RecyclerView>(id.rv_game).setAdapter(adapter)
        // The loading overlay shown here is hidden in both the failure and success callbacks of
        // loadSudGames.
        showLoading("")
        loadSudGames()
    }

    private fun showCreateDialog() {
        val dialog = SudGameListDialog()
        dialog.showNow(supportFragmentManager, "create_sud")
    }

    private fun loadSudGames() {
        val model = GameModel()
        subscribe(model.sudChannelList(sinceId), object : HttpCallback<HttpResult<BroadCastListEntity>>() {
            /**
             * 请求失败
             *
             * @param msg 错误信息
             */
            override fun onFail(msg: String?) {
                hideLoading()
                // Both indicators are cleared whichever gesture started the request, because one
                // callback serves refresh and load-more alike.
                findViewById<DaisyRefreshLayout>(id.rv_refresh).setRefreshing(false)
                findViewById<DaisyRefreshLayout>(id.rv_refresh).setLoadMore(false)
                ToastUtils.showShort(msg)
            }

            override fun onSuccess(result: HttpResult<BroadCastListEntity>) {
                hideLoading()
                findViewById<DaisyRefreshLayout>(id.rv_refresh).setRefreshing(false)
                findViewById<DaisyRefreshLayout>(id.rv_refresh).setLoadMore(false)
                result.data?.let {
                    val list = it.list
                    // After a refresh page is 1, so results replace the list; after two load-mores
                    // page is 3, so results are appended without touching view visibility.
                    if (page == 1) {
                        if (list.isNullOrEmpty()) {
                            findViewById<ErrorView>(id.error_view).visibility = View.VISIBLE
                            findViewById<RecyclerView>(id.rv_game).visibility = View.GONE
                        } else {
                            findViewById<ErrorView>(id.error_view).visibility = View.GONE
                            findViewById<RecyclerView>(id.rv_game).visibility = View.VISIBLE
                            adapter?.replaceAll(list)
                        }
                    } else {
                        adapter?.addAll(list)
                    }
                    // Only reached when data is non-null; a null data leaves the cursor as it was,
                    // so the next load-more sends the same sinceId again.
                    sinceId = (result.data as BroadCastListEntity).since_id
                }
            }
        })
    }

    override fun onRefresh() {
        page = 1
        sinceId = ""
        loadSudGames()
    }

    override fun onLoadMore() {
        // page only switches the callback into append mode; the request itself is keyed by
        // sinceId.
        page += 1
        loadSudGames()
    }

    override fun onSudSelected(item: BroadCastEntity) {
        IntentRouter.openLiveByChannel(this, item.live_type, item.channel_id);
    }
}
