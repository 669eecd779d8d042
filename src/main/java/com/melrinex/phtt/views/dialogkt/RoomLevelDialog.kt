/*
 * Bottom sheet that shows a room's level progress: a horizontal row of five star cells, a vertical
 * task list, and titles for the next level's challenge and reward, all filled from one
 * getRoomLevelInfo request. The loading spinner and the request subscription go through the
 * BaseActivity passed to the constructor rather than through the dialog. For that reason the
 * callback checks that the dialog still has a view before it touches any widget. The close button
 * dismisses the sheet and the notice button stacks a RoomLevelRuleDialog on top.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RoomLevelStarAdapter
import app.adapter.TaskAdapter
import app.channel.api.ChannelApi
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RoomLevelEntity
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R
import app.ui.base.HttpCallback

/**
 * 房间等级弹窗
 */
class RoomLevelDialog(private val activity: BaseActivity, private val channel:String) : BaseBottomDialogFragment<Any>(), View.OnClickListener {
    private var model:ChannelApi? = null
    private var adapter:RoomLevelStarAdapter? = null
    private var taskAdapter: TaskAdapter? = null
    override fun initViews() {
        model = ChannelApi()
        requireView().findViewById<ImageView>(R.id.btn_room_level_close).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_room_level_notice).setOnClickListener(this)

        adapter = RoomLevelStarAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.level_rv).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.level_rv).adapter = adapter
        // The star row always has five cells with values 0 to 4, filled before any data arrives;
        // setLevel later decides how they are drawn.
        val list = ArrayList<Any>()
        for(i in 0..4){
            list.add(i)
        }
        adapter?.replaceAll(list)

        taskAdapter = TaskAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.task_rv).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.task_rv).adapter = taskAdapter

        getCurrentData()
    }

    /**
     * Requests the level info for the channel and fills the tasks, titles, stars and rule text
     * from the single response.
     */
    private fun getCurrentData(){
        activity.showLoading("")
        activity.addSubscriber(model?.getRoomLevelInfo(channel), object : HttpCallback<HttpResult<RoomLevelEntity?>>() {
            override fun onFail(errMsg: String) {
                activity.hideLoading()
                ToastUtils.showLong(errMsg)
            }

            override fun onSuccess(result: HttpResult<RoomLevelEntity?>) {
                activity.hideLoading()
                // The response can arrive after the dialog's view has been destroyed, because the
                // subscription belongs to the activity; returning early keeps requireView from
                // throwing.
                if (this@RoomLevelDialog.view == null) return
                result.data?.let {
                    it.task?.let { task ->
                        if(task.isNotEmpty())
                            taskAdapter?.replaceAll(task)
                    }
                    // The titles name the next level, capped at 5: current_level 2 gives "3-star",
                    // while 4 and 5 both give "5-star".
                    var current_lv = it.current_level
                    current_lv++
                    if(current_lv > 5){
                        current_lv = 5
                    }
                    val challengeTv = requireView().findViewById<BoldArTextView>(R.id.challenge_tv)
                    challengeTv?.text =  "$current_lv-star challenge"
                    val rewardTitleTv = requireView().findViewById<BoldArTextView>(R.id.reward_title_tv)
                    rewardTitleTv?.text = "$current_lv-star reward"
                    // The star row gets the raw current level, not the incremented value used in
                    // the titles.
                    adapter?.setLevel(it.current_level)
                    // The reward text is replaced only when rule_info is non-empty; otherwise the
                    // layout's own text stays.
                    if(!TextUtils.isEmpty(it.rule_info)){
                        val rewardTv = requireView().findViewById<ArTextView>(R.id.reward_tv)
                        rewardTv?.text = it.rule_info
                    }
                }
            }
        })
    }

    override fun onClick(view: View?) {
        if(view != null && view.id == R.id.btn_room_level_close){
            dismiss()
        }else if(view != null  && view.id == R.id.btn_room_level_notice){
            RoomLevelRuleDialog().showNow(childFragmentManager, "level_rule")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_level
    }

    override fun getHeight(): Int {
        // 80% of the physical screen height, e.g. 2000 px gives 1600.
        return (Resources.getSystem().displayMetrics.heightPixels*0.8).toInt()
    }

    override fun getWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

}
