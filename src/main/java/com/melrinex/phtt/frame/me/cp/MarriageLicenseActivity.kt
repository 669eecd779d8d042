/*
 * Shows couple marriage records. initView attaches a vertical RecyclerView with MarriageAdapter
 * and then loads the list through RemoteApi.fetchSettings and sendRequest, with a loading
 * indicator shown. If the result has data, the empty layout is hidden and the list is shown. The
 * first record fills the top card (two avatars, names and level) and the remaining records go to
 * the adapter. Null or empty data shows the empty layout instead, and a failure shows the message
 * as a toast. Avatar taps on the top card go through jumpToProfile.
 */
package com.melrinex.phtt.frame.me.cp

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MarriageAdapter
import app.api.RemoteApi
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.MarriageEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.MessageUtils
import com.ganhigh.melrinex.R

import app.ui.base.HttpCallback

/**
 *   "cp婚姻证"
 */

class MarriageLicenseActivity : BaseActivity() {

    /**
     * Set in initView before loadMarriageList runs. If it were null, the safe call would hand null
     * to sendRequest.
     */
    private var presenter: RemoteApi? = null
    private var adapter: MarriageAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_marriage_license

    override fun initView() {
        presenter = RemoteApi()
        adapter = MarriageAdapter(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.marriage_rv).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.marriage_rv).adapter = adapter
        loadMarriageList()
    }

    override fun setupStatusBar() {
        DisplayUtils.setTransparentStatusBar(this)
    }

    /**
     * The guest check comes first, so a guest who taps either avatar is sent to login whatever the
     * id is. For other users, an empty id or an id starting with "GT" does nothing.
     */
    private fun jumpToProfile(userId: String) {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this)
        } else {
            if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
                MessageUtils.jumpProfile(this, userId)
            }
        }
    }

    private fun loadMarriageList() {
        showLoading("")
        sendRequest(presenter?.fetchSettings(), object : HttpCallback<HttpResult<List<MarriageEntity>>>() {
            override fun onSuccess(result: HttpResult<List<MarriageEntity>>) {
                dismissLoading()
                // data is cast to Collection only so that isNotEmpty can be called on it. If data
                // is null, the empty layout is shown.
                if (result.data != null && (result.data as Collection<*>).isNotEmpty()) {
                    findViewById<android.view.View>(R.id.layout_empty_marriage).visibility = View.GONE
                    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.marriage_rv).visibility = View.VISIBLE
                    bindMarriageList(result.data)
                } else {
                    findViewById<android.view.View>(R.id.layout_empty_marriage).visibility = View.VISIBLE
                    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.marriage_rv).visibility = View.GONE
                }
            }

            override fun onFail(message: String?) {
                dismissLoading()
                ToastUtils.showLong(message)
            }
        })
    }

    /**
     * For a list of three, item 0 fills the top card and subList(1, 3) (items 1 and 2) replaces
     * the adapter contents. For a single-item list the adapter is not touched, so it keeps
     * whatever it held before.
     */
    private fun bindMarriageList(list: List<MarriageEntity>) {
        if (list.isNotEmpty()) {
            if (list.size >= 1) {
                bindMarriage(list[0])
            }

            if (list.size > 1) {
                adapter?.replaceAll(list.subList(1, list.size))
            }
        }
    }

    /**
     * A null entity leaves the top card unchanged. user and another are handled independently, so
     * a missing side keeps its layout defaults and gets no click listener.
     */
    private fun bindMarriage(entity: MarriageEntity?) {
        if (entity == null) {
            return
        }

        entity.user?.let {
            findViewById<com.melrinex.phtt.views.AvatarView>(R.id.left_avatar).setDataSource(it.avatar_small, it.avatar, it.frame, 8, "")
            findViewById<android.widget.TextView>(R.id.left_username).text = entity.user.username
            findViewById<com.melrinex.phtt.views.AvatarView>(R.id.left_avatar).setOnClickListener {
                jumpToProfile(entity.user.user_id)
            }
        }

        entity.another?.let {
            findViewById<com.melrinex.phtt.views.AvatarView>(R.id.right_avatar).setDataSource(it.avatar_small, it.avatar, it.frame, 8, "")
            findViewById<android.widget.TextView>(R.id.right_username).text = entity.another.username
            findViewById<com.melrinex.phtt.views.AvatarView>(R.id.right_avatar).setOnClickListener {
                jumpToProfile(entity.another.user_id)
            }
        }

        // A wedding_level of 3 is shown as "Lv 3". This line runs even when both users are
        // missing.
        findViewById<android.widget.TextView>(R.id.cp_level).text = "Lv ${entity.wedding_level}"
    }
}
