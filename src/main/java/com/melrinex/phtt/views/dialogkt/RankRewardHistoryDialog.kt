/*
 * Shows a bottom sheet listing rank reward records fetched from ChannelApi, grouped under date
 * headings. onViewCreated creates the API object, wires the close button and sets up the list with
 * two row types. It then calls getData, which appends each date as a string followed by that
 * date's entities. Rows bind by model type: entity rows fill rank, avatar, name and total, and
 * string rows fill a heading. The sheet takes three quarters of the display height.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RankRewardItemEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.SpaceItemDecoration
import com.melrinex.phtt.views.base.SimpleBottomDialog
import com.drake.brv.utils.addModels
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ganhigh.melrinex.R
import app.channel.api.ChannelApi
import app.databinding.ArTextViewBinding
import app.databinding.DialogRanksRewardsHistoryBinding
import app.databinding.ItemJackpotRankBinding
import app.ui.base.HttpCallback
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class RankRewardHistoryDialog(val activity: BaseActivity) :
    SimpleBottomDialog<DialogRanksRewardsHistoryBinding>() {

    /**
     * Assigned in onViewCreated before getData runs; while it is null, the ?. call hands null to
     * addSubscriber instead of a request.
     */
    private var broadModel: ChannelApi? = null

    private fun getData() {
        activity.addSubscriber(broadModel?.fetchAllChannels(), object : HttpCallback<HttpResult<List<RankRewardItemEntity>>>() {
            override fun onSuccess(result: HttpResult<List<RankRewardItemEntity>>) {
                val data = result.data
                if (data.isNullOrEmpty()) {
                    binding.refreshLay.showEmpty()
                } else {
                    // groupBy keeps keys in order of first appearance, so dates [A, A, B] yield
                    // the rows A, item1, item2, B, item3.
                    val groupMap = data.groupBy { it.date.toString() }  // group by date
                    // Models are appended rather than replaced, so every call to getData adds to
                    // whatever the list already holds.
                    groupMap.forEach { (date, item) ->
                        binding.rvList.addModels(listOf(date))
                        binding.rvList.addModels(item)
                    }

                    binding.refreshLay.showContent()
                }

            }

            // On failure the message is toasted, and the refresh layout keeps whatever state it
            // had.
            override fun onFail(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        broadModel = ChannelApi()
        binding.imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.rvList.linear().setup {
            it.addItemDecoration(
                SpaceItemDecoration(
                    0,
                    0,
                    0,
                    DisplayUtils.dpToPxDefault(14F)
                )
            )
            // Each model class maps to its own layout: entities to reward rows and plain strings
            // to date headings.
            addType<RankRewardItemEntity>(R.layout.item_ranking_reward)
            addType<String>(R.layout.item_ranking_reward_title)
            onBind {
                // only the binding that fits the item's layout is non-null
                val bt = getBindingOrNull<ItemJackpotRankBinding>()
                if (bt != null) {
                    val data = getModel<RankRewardItemEntity>()
                    bt.rankTv.text = data.order.toString()
                    Glide.with(requireContext())
                        .load(data.avatar)
                        .transform(CircleCrop())
                        .into(bt.userAvatar)
                    bt.tvName.text = data.username
                    bt.tvStar.text = data.total.toString()
                }
                val titleBt = getBindingOrNull<ArTextViewBinding>()
                if (titleBt != null) {
                    val text = getModel<String>()
                    titleBt.textView.text = text
                }
            }
            // Reads the clicked row's model as an entity and opens the profile for its user_id.
            onClick(R.id.avatar_ll) {
                IntentRouter.openOtherProfile(requireContext(), getModel<RankRewardItemEntity>().user_id)
            }
        }
        // Runs after setup, so the adapter knows both row types before any models arrive.
        getData()
    }

    override fun createBind(inflater: LayoutInflater, container: ViewGroup?): DialogRanksRewardsHistoryBinding {
        return DialogRanksRewardsHistoryBinding.inflate(inflater, container, false)
    }

    override fun getHeight(): Int {
        // Based on the whole device display rather than the window, so a 2000 px tall display
        // gives 1500 px.
        return (Resources.getSystem().displayMetrics.heightPixels * 0.75).toInt()
    }

    private fun getResourcesImage(rank: Int): Int {
        return when (rank) {
            0 -> R.drawable.icon_1
            1 -> R.drawable.icon_2
            2 -> R.drawable.icon_3
            else -> 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
