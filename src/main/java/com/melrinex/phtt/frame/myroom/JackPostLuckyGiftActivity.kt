/*
 * Shows a jackpot screen: a pool progress bar, a list of gifts, a three-place podium, a ranking
 * list below it, and the current user's own rank. initData wires the buttons, the tab switching
 * and the two lists, then loads jackpot type 1 for the first tab. Each tab selection calls
 * loadJackpot with that tab's type through tabActions. A successful response updates only the
 * parts that are non-null, so a part missing from a later load keeps what the previous load
 * showed.
 */
package com.melrinex.phtt.frame.myroom

import android.content.Context
import android.content.Intent
import android.view.View
import app.channel.api.ChannelApi
import app.databinding.ItemJackpotGiftBinding
import app.databinding.ItemJackpotLuckyGiftBinding
import app.databinding.JackpotLuckyGiftBinding
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.basevb.BaseBindingActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.JackpotGift
import com.melrinex.phtt.bean.JackpotLuckyEntity
import com.melrinex.phtt.bean.JackpotRank
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.SpaceItemDecoration
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.utils.loadImage
import com.melrinex.phtt.views.dialogkt.JackpotGameRuleDialog
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ganhigh.melrinex.R
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import app.ui.base.HttpCallback

class JackPostLuckyGiftActivity :
    BaseBindingActivity<JackpotLuckyGiftBinding>() {
    /**
     * Created on first access, which is the initial loadJackpot call from initData.
     */
    private val model by lazy { ChannelApi() }

    companion object {
        fun createIntent(from: Context) =
            Intent(from, JackPostLuckyGiftActivity::class.java)
    }

    override fun createBinding() = JackpotLuckyGiftBinding.inflate(layoutInflater)
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).titleBar(binding.toolbar).init()
    }

    /**
     * setupRecyclers must run before loadJackpot so that assigning models to both lists finds
     * their adapters already set up.
     */
    override fun initData() {
        // setupTabs later sets a new click listener on imgBack, which replaces this one; both
        // close the screen.
        binding.imgBack.setOnClickListener { onCloseClicked(it) }
        binding.imgRule.setOnClickListener { onRuleClicked(it) }
        setupTabs()
        setupRecyclers()
        loadJackpot(1)

    }


    private fun onBackClicked(it: View) {
        finish()
    }

    private fun onCloseClicked(it: View) {
        finish()
    }

    private fun onRuleClicked(it: View) {

        JackpotGameRuleDialog().show(supportFragmentManager, "")
    }

    private fun setupTabs() {
        // The header avatar and name come from the locally stored user info, not from the jackpot
        // response.
        binding.avatarImg.loadImage(UserPrefs.getUserInfo(this).avatar)
        binding.userTv.text = UserPrefs.getUserInfo(this).username
        binding.imgBack.setOnClickListener {
            onBackClicked(it)
        }

        binding.tabLay.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            // A null tab or a position with no entry in tabActions does nothing; reselecting the
            // current tab does not reload.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { tabActions[it]?.invoke() }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun setupRecyclers() {
        // Spacing of 23dp goes into both the first argument and right of the gift list decoration.
        binding.rvGift.linear().setup {
            it.addItemDecoration(
                SpaceItemDecoration(
                    DisplayUtils.dpToPxDefault(23f),
                    right = DisplayUtils.dpToPxDefault(23f)
                )
            )

            addType<JackpotGift>(R.layout.item_jackpot_gift)
            onBind {
                val item = getModel<JackpotGift>()
                // This local binding shadows the activity's binding inside the item callback.
                val binding = getBinding<ItemJackpotGiftBinding>()
                binding.img.loadImage(item.image)
                binding.nameTv.text = item.name
            }
        }

        binding.rvUser.linear().setup {
            addType<JackpotRank>(R.layout.item_jackpot_lucky_gift)
            onBind {
                val item = getModel<JackpotRank>()
                val binding = getBinding<ItemJackpotLuckyGiftBinding>()
                binding.avatarImg.loadImage(item.avatar)
                binding.rankTv.text = item.order
                binding.userTv.text = item.username
                binding.numTv.text = DisplayUtils.formatMillions(item.total)
            }
            // Only a tap on a row's avatar opens that user's profile, using the row's userId.
            onClick(R.id.avatar_img) {
                val item = getModel<JackpotRank>()
                IntentRouter.openOtherProfile(this@JackPostLuckyGiftActivity, item.userId)
            }
        }

    }


    private fun loadJackpot(type: Int) {
        // onFail only shows the error message in a toast; the views keep whatever they showed
        // before.
        subscribeFlow(model.fetchTypeItems(type), object :
            HttpCallback<HttpResult<*>>() {
            override fun onFail(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(result: HttpResult<*>) {

                // A null data field skips all updates.
                val myLucky = result.data as JackpotLuckyEntity?
                if (myLucky != null) {
                    binding.proBar.progress = myLucky.jackpotPoolPercent
                    binding.tvProgress.text = "${myLucky.jackpotPoolPercent}%"

                    myLucky.giftList?.also { binding.rvGift.models = it }
                    myLucky.rank?.also { ranks ->
                        showRanks(ranks)
                    }
                    // The activity-level rankTv, numTv and avatarImg show the current user's own
                    // entry, separate from the list rows.
                    myLucky.myInfo?.also { info ->
                        binding.numTv.text = DisplayUtils.formatMillions(info.total)
                        binding.rankTv.text = info.order.toString()
                        binding.avatarImg.loadImage(info.avatar)
                    }
                }
            }
        }
        )
    }

    // Tab position -> jackpot type to load
    private val tabActions: Map<Int, () -> Unit> = mapOf(
        0 to { loadJackpot(1) },
        1 to { loadJackpot(0) },
    )


    /**
     * For example, 0 ranks gives three blank placeholders and an empty list; 2 ranks fill first
     * and second with the third slot blank; 5 ranks put the first 3 on the podium and the last 2
     * in rvUser.
     */
    private fun showRanks(ranks: List<JackpotRank>) {
        val topThree = if (ranks.isEmpty()) {
            placeholderRanks()
        } else if (ranks.size <= 3) {
            ranks
        } else {
            ranks.take(3)
        }
        val remaining = if (ranks.size > 3) {
            ranks.drop(3)
        } else {
            emptyList()
        }
        fillTopThree(topThree)
        binding.rvUser.models = remaining
    }


    /**
     * Every slot is blanked first, so a shorter list never leaves entries from an earlier load;
     * indexes past 2 are ignored.
     */
    private fun fillTopThree(ranks: List<JackpotRank>) {
        binding.avatarImgFirst.loadImage("")
        binding.usernameFirstTv .text = ""
        binding.tvFirstStar .text = ""

        binding.avatarImgSecond.loadImage("")
        binding.usernameSecondTv.text = ""
        binding.tvSecondStar .text = ""

        binding.avatarImgThird.loadImage("")
        binding.usernameThirdTv.text = ""
        binding.tvThirdStar.text = ""

        for ((index, model) in ranks.withIndex()) {
            when (index) {
                0 -> {
                    binding.avatarImgFirst.loadImage(model.avatar)
                    binding.usernameFirstTv.text = model.username
                    binding.tvFirstStar.text = DisplayUtils.formatMillions(model.total)
                }

                1 -> {
                    binding.avatarImgSecond.loadImage(model.avatar)
                    binding.usernameSecondTv.text = model.username
                    binding.tvSecondStar.text = DisplayUtils.formatMillions(model.total)
                }

                2 -> {
                    binding.avatarImgThird.loadImage(model.avatar)
                    binding.usernameThirdTv.text = model.username
                    binding.tvThirdStar.text = DisplayUtils.formatMillions(model.total)
                }
            }
        }
    }

    /**
     * Each placeholder has total 0, so every podium star text shows formatMillions(0) rather than
     * staying empty.
     */
    private fun placeholderRanks(): List<JackpotRank> = buildList {
        repeat(3) {
            add(JackpotRank().apply {
                avatar = ""
                username = ""
                total = 0
            })
        }
    }
}
