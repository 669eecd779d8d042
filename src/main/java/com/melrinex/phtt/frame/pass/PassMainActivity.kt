/*
 * Shows a level-based pass: it lists reward rows in a reversed list, shows experience progress and
 * a month countdown, and lets the user claim rewards or open the premium purchase dialog. initData
 * registers for EventBus, builds the list and starts two requests: pass info, which fills the
 * adapter, progress views and cached premium state, and rewards, which may open a new-pass dialog.
 * A claim from an adapter callback posts a request, then broadcasts a RefreshEvent, reloads pass
 * info and shows a congratulation dialog. isPremium, monthEndTime and premiumPrices hold the last
 * pass-info response and are read when the premium dialog opens. A purchase success reloads, and
 * any PageEvent closes the screen.
 */
package com.melrinex.phtt.frame.pass

import app.adapter.PassRewardDelegate
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.CoinBuyEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.PassInfoEntity
import com.melrinex.phtt.bean.PassLevelEntity
import com.melrinex.phtt.bean.PassRewardEntity
import com.melrinex.phtt.bean.PassRewardsEntity
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.CStrokeTextView
import com.melrinex.phtt.views.dialog.CommonSelectDialog
import com.melrinex.phtt.views.dialog.PassPremiumDialog1
import com.melrinex.phtt.views.dialogkt.PassCongratulationDialog
import com.melrinex.phtt.views.dialogkt.PassDescriptionDialog
import com.melrinex.phtt.views.dialogkt.PassNewStartDialog
import com.melrinex.phtt.views.dialogkt.PassPreviewDialog
import com.melrinex.phtt.views.dialogkt.PassTaskDialog
import com.ganhigh.melrinex.R
import app.ui.base.HttpCallback
import app.api.RemoteApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.PageEvent
import app.model.RefreshEvent

class PassMainActivity : BaseActivity(), PassRewardDelegate.PassRewardListener,
    PassPremiumDialog1.PurchaseListener {

    /**
     * Created in initData before any request is issued; every later request goes through this one
     * instance.
     */
    private var model: RemoteApi? = null
    private var adapter: PassRewardDelegate? = null
    /**
     * At most one premium dialog is kept; it is replaced on each premium click and dismissed in
     * onDestroy.
     */
    private var premiumDialog: PassPremiumDialog1? = null
    /**
     * Set by setPremiumPrices with the normal price at index 0 and the discount at index 1. It
     * stays empty until a pass-info response carries both, and it is the list handed to
     * PassPremiumDialog1.
     */
    private val premiumPrices = ArrayList<CoinBuyEntity>()
    /**
     * End of the pass month, in the same unit as DateUtils.getCurrentTimeSeconds, because the
     * countdown subtracts one from the other.
     */
    private var monthEndTime: Long = 0
    private var isPremium: Boolean = false

    override fun initData() {
        // Unregistered in onDestroy; registering first means a PageEvent can close the page from
        // the start.
        EventBus.getDefault().register(this)
        model = RemoteApi()
        initRecyclerView()
        // loadPassInfo shows and dismisses the loading indicator, while loadRewards runs without
        // one.
        loadPassInfo()
        loadRewards()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_pass
    }

    override fun initImmersionBar() {
        DisplayUtils.setTransparentStatusBar(this)
    }

    private fun initRecyclerView() {
        adapter = PassRewardDelegate(this)
        adapter?.setListener(this)

        // Reversed vertical layout: the lowest level sits at the bottom
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        val rv = findViewById<RecyclerView>(id.rv_pass)
        rv.layoutManager = manager
        rv.setHasFixedSize(true)
        // Keeps up to 40 off-screen row views bound, so scrolling back does not rebind them.
        rv.setItemViewCacheSize(40)
        rv.adapter = adapter
    }

    private fun loadPassInfo() {
        showLoading("")

        request(model?.fetchNewsFeed(), object : HttpCallback<HttpResult<PassInfoEntity>>() {
            override fun onSuccess(result: HttpResult<PassInfoEntity>) {
                dismissLoading()
                result.data?.let { data ->
                    val list = data.list
                    // Cached so the premium dialog opened later shows the same deadline.
                    monthEndTime = data.month_end_time

                    findViewById<CStrokeTextView>(id.tv_pass_time)?.let { textView ->
                        textView.text =
                            DateUtils.formatDurationDaysHours(data.month_end_time - DateUtils.getCurrentTimeSeconds())
                    }

                    // The adapter gets the premium state and level before any new rows are handed
                    // to it.
                    adapter?.setUnlocked(data.is_premium)
                    isPremium = data.is_premium
                    adapter?.setPassLevel(data.level_info)

                    bindLevelInfo(data.level_info)

                    // A null or empty list leaves the previous rows in place rather than clearing
                    // them.
                    if (!list.isNullOrEmpty()) {
                        adapter?.replaceAll(list)
                    }

                    // Prices are replaced only when both are present; otherwise the earlier pair,
                    // or an empty list, remains.
                    if (data.original_premium != null && data.discount_premium != null) {
                        setPremiumPrices(data.original_premium, data.discount_premium)
                    }
                }
            }

            override fun onFail(errorMsg: String?) {
                dismissLoading()
                ToastUtils.showLong(errorMsg)
            }
        })
    }

    private fun setPremiumPrices(normal: CoinBuyEntity, discount: CoinBuyEntity) {
        premiumPrices.clear()
        premiumPrices.add(normal)
        premiumPrices.add(discount)
    }

    private fun loadRewards() {
        request(model?.fetchLatestGames(), object : HttpCallback<HttpResult<PassRewardsEntity>>() {
            override fun onSuccess(result: HttpResult<PassRewardsEntity>) {
                val rewardData = result.data
                val rewardList = rewardData.list
                // The new-pass dialog opens only when the list is non-empty, and it receives the
                // whole PassRewardsEntity under "pass_rewards".
                if (rewardList != null && rewardList.isNotEmpty()) {
                    val dialog = PassNewStartDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("pass_rewards", rewardData)
                    dialog.arguments = bundle
                    dialog.showNow(supportFragmentManager, "new pass")
                }
            }

            override fun onFail(errorMsg: String?) {

            }
        })
    }

    /**
     * level selects the row on the server; type is "free" for the free track and anything else
     * means premium.
     */
    private fun claimReward(rewardEntity: PassRewardEntity, type: String) {
        showLoading("")
        request(model?.fetchLevelType(rewardEntity.level, type), object : HttpCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                dismissLoading()
                // Skips the refresh and dialog when the activity is already finishing, since
                // showNow needs a live fragment manager.
                if (!isFinishing) {
                    // The RefreshEvent lets other subscribers update, and loadPassInfo refetches
                    // so the claimed row and exp reflect the claim.
                    EventBus.getDefault().post(RefreshEvent())
                    loadPassInfo()

                    val dialog = PassCongratulationDialog()
                    val bundle = Bundle()
                    // Any type other than "free" puts the premium reward into the dialog.
                    if (type == "free") {
                        bundle.putSerializable("pass_reward", rewardEntity.free)
                    } else {
                        bundle.putSerializable("pass_reward", rewardEntity.premium)
                    }
                    dialog.setArguments(bundle)
                    dialog.showNow(supportFragmentManager, "pass_con")
                }
            }

            override fun onFail(errorMsg: String?) {
                dismissLoading()
                ToastUtils.showLong(errorMsg)
            }
        })
    }

    private fun showPurchaseSuccessDialog() {
        CommonSelectDialog(this)
            .setContentTitle("Congratulations,  you now have access to Premium Pass Rewards for this month.")
            .setSignalBtn()
            .showDialog()
    }

    private fun bindLevelInfo(levelInfo: PassLevelEntity) {
        // For example, current_exp 30 and next_level_exp 50 fill the bar to 60% and show "30 /
        // 50".
        findViewById<ProgressBar>(id.progress_pass).let { progressBar ->
            progressBar.max = levelInfo.next_level_exp
            progressBar.progress = levelInfo.current_exp
        }

        findViewById<CStrokeTextView>(id.tv_pass_exp).let { textView ->
            textView.text =
                "${levelInfo.current_exp} / ${levelInfo.next_level_exp}"
        }

        findViewById<CStrokeTextView>(id.tv_next_lv).let { textView ->
            // Level 20 is the highest, so it has no next level
            val next = if (levelInfo.current_level == 20) 20 else levelInfo.current_level + 1
            textView.text = next.toString()
        }
    }

    override fun onRewardClick(item: PassRewardEntity) {
        val dialog = PassPreviewDialog()
        val bundle = Bundle()
        bundle.putSerializable("pass_reward", item)
        dialog.arguments = bundle
        dialog.showNow(supportFragmentManager, "pass_preview")
    }

    override fun onClaimClick(item: PassRewardEntity, type: String) {
        claimReward(item, type)
    }

    override fun onDestroy() {
        // The premium dialog is dismissed before super.onDestroy so it does not outlive the
        // activity.
        premiumDialog?.let {
            it.dismiss()
            premiumDialog = null
        }
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    fun onPassClick(view: View?) {
        // Ids other than the three listed do nothing.
        when (view?.id) {
            R.id.img_notice_pass -> {
                val dialog = PassDescriptionDialog()
                dialog.showNow(supportFragmentManager, "pass_rule")
            }

            R.id.img_task -> {
                val dialog = PassTaskDialog()
                dialog.showNow(supportFragmentManager, "pass_task")
            }

            R.id.img_premium -> {
                // Reads the value cached from the last pass-info response, which is false until
                // the first response arrives.
                if (isPremium) {
                    ToastUtils.showLong("You have purchased the premium pass")
                    return
                }

                // Any earlier dialog is dismissed first, so a single one is on screen, built with
                // the current monthEndTime and premiumPrices.
                premiumDialog?.let {
                    it.dismiss()
                    premiumDialog = null
                }
                premiumDialog = PassPremiumDialog1(this, monthEndTime, premiumPrices)
                premiumDialog?.setListener(this)
                premiumDialog?.showDialog()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassTaskEvent(event: PageEvent) {
        if (!isFinishing) {
            finishActivity()
        }
    }

    override fun purchaseSuccess() {
        // The reload updates isPremium from the server; the success dialog is then shown and the
        // purchase dialog closed.
        loadPassInfo()
        showPurchaseSuccessDialog()
        premiumDialog?.closeDialog()
    }

}
