/*
 * Shows weekly reward figures and task lists for a union member, plus member-ranking and personal
 * sections when the role is "owner". Callers build the launch Intent through createIntent, which
 * stores the union guid and role; initViews reads them back, defaulting to empty, before anything
 * else uses them. The role string then decides three things that must stay in step: which sections
 * are visible, which adapters initRecyclerViews creates, and which parts of the single
 * fetchGuildRoleMembers response loadReward binds. Click handlers open fragments inside
 * BaseEHolderActivity, passing role and guid in a Bundle under the keys "role" and "guid".
 */
package com.melrinex.phtt.frame.union

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RewardMemberAdapter
import app.adapter.RewardTaskAdapter
import app.api.RemoteApi
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.base.BaseEHolderActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RewardEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.ErrorView
import com.melrinex.phtt.views.MaxHeightRecyclerView
import com.ganhigh.melrinex.R
import app.reward.ui.GcashAccountFragment
import app.reward.ui.RewardHistoryListFragment
import app.reward.ui.RewardHistoryFragment
import app.reward.ui.MemberRewardFragment
import fragment.ReWardRuleFragment
import app.ui.base.HttpCallback

class FamilyRewardActivity : BaseActivity() {

    companion object {

        /**
         * The keys are private, so createIntent is the only way shown for a caller to supply guid
         * and role.
         */
        private val KEY_UNION_GUID = "key_union_guid"
        private val KEY_ROLE = "key_is_role"

        fun createIntent(from: Context, unionGuid: String, role: String): Intent {
            val intent = Intent(from, FamilyRewardActivity::class.java)
            intent.putExtra(KEY_UNION_GUID, unionGuid)
            intent.putExtra(KEY_ROLE, role)
            return intent
        }
    }

    /**
     * Assigned in initViews before loadReward runs, so the request is built from a non-null
     * instance.
     */
    private var presenter: RemoteApi? = null
    private var role = ""
    private var unionGuid = ""
    private var taskAdapter: RewardTaskAdapter? = null
    private var rankAdapter: RewardMemberAdapter? = null
    /**
     * rankAdapter and personalTaskAdapter stay null unless role is "owner"; every use goes through
     * a safe call.
     */
    private var personalTaskAdapter: RewardTaskAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_family_reward
    }

    override fun initViews() {
        presenter = RemoteApi()
        // Must run before initRecyclerViews and loadReward, since both branch on role; a missing
        // extra becomes an empty string, which counts as a non-owner.
        role = intent?.getStringExtra(KEY_ROLE)?:""
        unionGuid = intent?.getStringExtra(KEY_UNION_GUID)?:""
        //交易记录
        findViewById<BoldArTextView>(id.tv_history).setOnClickListener { this.onHistoryClick(it) }
        //查看规则
        findViewById<ImageView>(id.img_rule).setOnClickListener { this.onRuleClick(it) }
        //绑定gcash
        findViewById<AppCompatImageView>(id.img_gcash).setOnClickListener { this.onGcashClick(it) }
        //查看所有成员
        findViewById<LinearLayout>(id.lay_more).setOnClickListener {this.onMoreClick(it) }
        //个人历史获得收益
        findViewById<BoldArTextView>(id.tv_history_personal).setOnClickListener { this.onPersonalHistoryClick(it) }

        // Exact comparison with "owner": any other value, including empty, hides the member and
        // owner sections.
        findViewById<LinearLayout>(id.lay_members).visibility = if (role == "owner") View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(id.lay_union_owner).visibility = if (role == "owner") View.VISIBLE else View.GONE

        // Adapters must exist before the response arrives; otherwise the safe calls in loadReward
        // would skip binding without any error.
        initRecyclerViews()
        loadReward()
    }

    private fun loadReward() {
        showLoading("")
        subscribe(presenter?.fetchGuildRoleMembers(unionGuid, role), object : HttpCallback<HttpResult<RewardEntity>>() {
            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showLong(errorMsg)
            }

            override fun onSuccess(result: HttpResult<RewardEntity>) {
                hideLoading()
                result.data?.run {
                    val detail = this as RewardEntity
                    findViewById<BoldArTextView>(id.tv_current_rewards).text = "Weekly Reward: ${detail.receive_money}"
                    findViewById<BoldArTextView>(id.tv_after_rewards).text = detail.next_receive_money
                    // An empty task list leaves whatever rows the adapter already has instead of
                    // clearing them.
                    detail.task?.run {
                        if (isNotEmpty()) {
                            taskAdapter?.replaceAll(this)
                        }
                    }
                    // For non-owners the ranking and personal parts of the response are ignored,
                    // matching the hidden sections and the null adapters.
                    if (role == "owner") {
                        // The error view serves as the empty state for the ranking list, showing
                        // "No Data" when rank is null or empty.
                        if (!detail.rank.isNullOrEmpty()) {
                            findViewById<ErrorView>(id.error_view).visibility = View.GONE
                            rankAdapter?.replaceAll(detail.rank)
                        } else {
                            findViewById<ErrorView>(id.error_view).visibility = View.VISIBLE
                            findViewById<ErrorView>(id.error_view).setShowMessage("No Data")
                        }
                        // Binds the nested members record into the personal reward row, in the
                        // same format as the top reward line.
                        detail.members?.run {
                            findViewById<BoldArTextView>(id.tv_reward_personal).text = "Weekly Reward: ${receive_money}"
                            findViewById<BoldArTextView>(id.tv_after_rewards_personal).text = next_receive_money
                            task?.run {
                                if (isNotEmpty()) {
                                    // Inside task?.run, detail.members.task is the same list as
                                    // this, so the personal adapter gets the non-empty task list.
                                    personalTaskAdapter?.replaceAll(detail.members.task)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initRecyclerViews() {
        findViewById<MaxHeightRecyclerView>(id.rv_task).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        taskAdapter = RewardTaskAdapter(this)
        findViewById<MaxHeightRecyclerView>(id.rv_task).adapter = taskAdapter
        if (role == "owner") {
            findViewById<MaxHeightRecyclerView>(id.rv_members).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rankAdapter = RewardMemberAdapter(this)
            findViewById<MaxHeightRecyclerView>(id.rv_members).adapter = rankAdapter
            findViewById<MaxHeightRecyclerView>(id.rv_task_personal).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            personalTaskAdapter = RewardTaskAdapter(this)
            findViewById<MaxHeightRecyclerView>(id.rv_task_personal).adapter = personalTaskAdapter
        }
    }

    private fun onPersonalHistoryClick(view: View) {
        val bundle = Bundle()
        bundle.putString("role", role)
        bundle.putString("guid", unionGuid)
        BaseEHolderActivity.start(this, RewardHistoryFragment::class.java.name, bundle)
    }

    private fun onMoreClick(view: View) {
        val bundle = Bundle()
        bundle.putString("guid", unionGuid)
        BaseEHolderActivity.start(this, MemberRewardFragment::class.java.name, bundle)
    }

    private fun onGcashClick(view: View) {
        // No Bundle is passed, so the fragment starts without role or guid.
        BaseEHolderActivity.start(this, GcashAccountFragment::class.java.name, null)
    }

    private fun onRuleClick(view: View) {
        val bundle = Bundle()
        bundle.putString("role", role)
        BaseEHolderActivity.start(this, ReWardRuleFragment::class.java.name, bundle)
    }

    private fun onHistoryClick(view: View) {
        // Owners open the history list fragment and everyone else the single history fragment;
        // both receive the same role and guid arguments.
        var clz = if (role == "owner") RewardHistoryListFragment::class.java else RewardHistoryFragment::class.java
        val bundle = Bundle()
        bundle.putString("role", role)
        bundle.putString("guid", unionGuid)
        BaseEHolderActivity.start(this, clz.name, bundle)
    }

    override fun setupWindow() {
        DisplayUtils.setDarkTransparentStatusBar(this)
    }
}
