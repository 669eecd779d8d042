/*
 * Shows one user's gift wall. initData reads "guid" from the intent extras, creates RemoteApi,
 * attaches a vertical RecyclerView with GiftWallAdapter, shows loading and then requests
 * fetchQueryStatus(guid). On success it fills the avatar, the name, an owned/total count and the
 * adapter. On failure it shows the message as a toast.
 */
package com.melrinex.phtt.frame.me.group

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GiftWallAdapter
import app.api.RemoteApi
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.GiftWallListEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.utils.DisplayUtils
import com.ganhigh.melrinex.R
import android.view.View
import app.ui.base.HttpCallback

class GiftWallActivity : BaseActivity() {

    /**
     * Stays empty when there are no extras or the key is missing, and is sent to the request as it
     * is.
     */
    private var guid: String = ""
    private var presenter: RemoteApi? = null
    private var adapter: GiftWallAdapter? = null


    private fun initRecycler() {
        adapter = GiftWallAdapter(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_gift).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_gift).adapter = adapter
    }

    override fun getLayoutId(): Int = R.layout.activity_gift_wall

    override fun initData() {
        intent.extras?.let {
            guid = it.getString("guid", "")
        }
        presenter = RemoteApi()
        // The recycler and adapter are set up before the request starts, so the adapter exists
        // when onSuccess fills it.
        initRecycler()
        showLoading("")
        loadGiftWall()
    }


    override fun setupStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this)
    }


    private fun loadGiftWall() {
        sendRequest(presenter?.fetchQueryStatus(guid), object : HttpCallback<HttpResult<GiftWallListEntity>>() {
            override fun onSuccess(result: HttpResult<GiftWallListEntity>) {
                dismissLoading()
                // Loading is dismissed before this check, so null data leaves the header views at
                // their layout defaults with no indicator still showing.
                if (result.data == null) return
                findViewById<com.melrinex.phtt.views.FrescoImageView>(R.id.user_avatar).setImageUri(result.data.avatar)
                findViewById<android.widget.TextView>(R.id.tv_name).text = result.data.username
                // An own_count of 12 and an all_count of 40 are shown as "12/40".
                findViewById<android.widget.TextView>(R.id.gift_total).text =
                    "${result.data.own_count}/${result.data.all_count}"
                // A null or empty list leaves the adapter as it is instead of clearing it.
                if (result.data.list?.isNotEmpty() == true) {
                    adapter?.replaceAll(result.data.list)
                }
            }

            override fun onFail(message: String?) {
                dismissLoading()
                ToastUtils.showShort(message)
            }
        })
    }

}
