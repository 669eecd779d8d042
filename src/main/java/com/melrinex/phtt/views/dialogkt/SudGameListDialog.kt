/*
 * Bottom sheet that lists games and starts a live game room from the one the user picks. When the
 * views are created, it asks the server for the game list through the host activity and replaces
 * the adapter contents with the result. Tapping an entry sends a create-room request with the
 * entry's id and name, and a loading indicator shows until the reply. A reply with data opens the
 * returned live channel and closes the sheet. Failures from either request are shown as a long
 * toast. The cancel view only dismisses.
 */
package com.melrinex.phtt.views.dialogkt

import app.adapter.SudGameAdapter
import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.BroadCastJoinEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.SudGameEntity
import com.melrinex.phtt.frame.sud.model.GameModel
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.views.ArTextView
import app.ui.base.HttpCallback

/**
 * 游戏列表弹窗
 */
class SudGameListDialog :
    BaseBottomDialogFragment<Any>(), View.OnClickListener {
    /**
     * Holds the activity because requests and the loading indicator go through BaseActivity rather
     * than the fragment. Taken from the host when the views are made, so a dialog that the system
     * recreates uses its new activity.
     */
    lateinit var context: BaseActivity

    override fun getLayoutId(): Int {
        return com.ganhigh.melrinex.R.layout.dialog_game_list_
    }

    override fun initViews() {
        // The cast requires the host to be a BaseActivity; any other host throws a
        // ClassCastException here.
        context = requireActivity() as BaseActivity
        requireView().findViewById<ArTextView>(R.id.tv_cancel).setOnClickListener(this)
        val sudGameAdapter = SudGameAdapter(requireContext())
        // Routes each adapter item tap to createGameLive with that item's entity.
        sudGameAdapter.setListener { entity -> createGameLive(entity) }
        requireView().findViewById<RecyclerView>(R.id.rv_game_list)
            .apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                adapter = sudGameAdapter
            }
        val gameModel = GameModel()
        // No loading indicator is shown for the list request, so neither callback hides one.
        context.request(gameModel.sudGameList(), object : HttpCallback<HttpResult<SudGameEntity>>() {
            override fun onSuccess(result: HttpResult<SudGameEntity>) {
                // replaceAll swaps the whole list for mgInfoList rather than appending to it.
                sudGameAdapter.replaceAll(result.data.mgInfoList)
            }
            override fun onFail(errorMsg: String) {
                ToastUtils.showLong(errorMsg)
            }
        })


    }
    private fun createGameLive(entity: SudGameEntity) {
        // Both callbacks below hide this indicator, whichever way the request ends.
        context.showLoading("")
        val gameModel = GameModel()
        context.request(gameModel.createSudGame(entity.mg_id_str,entity.name), object : HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            override fun onSuccess(result: HttpResult<BroadCastJoinEntity>) {
                context.hideLoading()
                // When the reply has no data, the loading indicator is hidden but the sheet stays
                // open and no message is shown.
                if (result.data != null) {
                    // Uses the held activity, which stays valid after the dialog is detached.
                    IntentRouter.openLiveByChannel(context,result.data!!.live_type, result.data!!.channel_id)
                    dismissAllowingStateLoss()
                }
            }
            override fun onFail(errorMsg: String?) {
                context.hideLoading()
                ToastUtils.showLong(errorMsg)
            }

        })
    }
    override fun getWidth(): Int {
        // Spans the full screen width, unlike the 80% width of the star dialogs.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onClick(v: View?) {
        // Only the cancel view is registered with this listener, so any call here closes the
        // sheet.
        dismissAllowingStateLoss()
    }

}
