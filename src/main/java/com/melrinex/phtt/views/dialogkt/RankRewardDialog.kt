/*
 * Shows a full-height bottom dialog with a reward ranking, a rule image and a looping banner of
 * notes. When the view is created it wires the close and history buttons and sets up how ranking
 * rows bind, then asks the host activity to fetch the rank data. When the fetch succeeds, the
 * response fills the image, the list or an empty state, and the banner. The list must be set up
 * before the fetch starts, and `broadModel` must be assigned before `setObserver` reads it.
 */
package com.melrinex.phtt.views.dialogkt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RankRewardEntity
import com.melrinex.phtt.bean.RankRewardItemEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.SpaceItemDecoration
import com.melrinex.phtt.views.base.SimpleBottomDialog
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ganhigh.melrinex.R
import app.adapter.NoteBannerAdapter
import app.channel.api.ChannelApi
import app.databinding.ItemJackpotRankBinding
import app.databinding.RanksRewardsDialogBinding
import app.ui.base.HttpCallback

/**
 * The host activity is used both to send the network request and to build the history dialog.
 */
class RankRewardDialog(val activity: BaseActivity) :
    SimpleBottomDialog<RanksRewardsDialogBinding>() {

    /**
     * Stays null until `onViewCreated`; the safe call in `setObserver` would pass null to
     * `request` if that order changed.
     */
    private var broadModel: ChannelApi? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        broadModel = ChannelApi()
        binding.imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.historyIcon.setOnClickListener {
            // It is shown under `childFragmentManager`, so the history dialog belongs to this
            // dialog's fragment hierarchy.
            RankRewardHistoryDialog(activity).showNow(
                childFragmentManager,
                "rewardHistory"
            )
        }
        binding.rvRank.run {
            setHasFixedSize(true)
            linear().setup {
                addItemDecoration(
                    SpaceItemDecoration(
                        0,
                        0,
                        0,
                        DisplayUtils.dpToPxDefault(14f)
                    )
                )
                addType<RankRewardItemEntity>(R.layout.item_ranking_reward)
                onBind {
                    // Rows without a binding of this type are left unbound.
                    val binding = getBindingOrNull<ItemJackpotRankBinding>() ?: return@onBind
                    val entity = getModel<RankRewardItemEntity>()
                    // Positions 0 to 2 show a medal drawable; position 3 and later show text, so
                    // position 3 reads "4".
                    if (layoutPosition > 2) {
                        // `INVISIBLE` rather than `GONE` keeps the hidden view's space in the row
                        // layout.
                        binding.rankImg.visibility = View.INVISIBLE
                        binding.rankTv.visibility = View.VISIBLE
                        // Ranks are 1-based while positions start at 0
                        binding.rankTv.text = (layoutPosition + 1).toString()
                    } else {
                        binding.rankImg.visibility = View.VISIBLE
                        binding.rankTv.visibility = View.INVISIBLE
                        binding.rankImg.setImageResource(getResourcesImage(layoutPosition))
                    }
                    Glide.with(requireContext())
                        .load(entity.avatar)
                        .transform(CircleCrop())
                        .into(binding.userAvatar)
                    binding.tvName.text = entity.username
                    binding.tvStar.text = entity.total.toString()
                }
                // Opens the profile for the `user_id` of the row that was clicked.
                onClick(R.id.avatar_ll) {
                    IntentRouter.openOtherProfile(
                        requireContext(),
                        getModel<RankRewardItemEntity>().user_id
                    )
                }
            }
        }
        setObserver()
    }


    private fun setObserver() {
        activity.request(broadModel?.fetchAllItems(), object : HttpCallback<HttpResult<RankRewardEntity>>() {
            override fun onFail(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(result: HttpResult<RankRewardEntity>) {
                // The response can arrive after the dialog is dismissed; this guard stops it from
                // touching a destroyed view's binding.
                if (!isAdded || view == null) return
                // With null data nothing on screen changes.
                val rankData = result.data ?: return
                if (!rankData.rule_img.isNullOrEmpty()) {
                    Glide.with(requireContext())
                        .load(rankData.rule_img)
                        .into(binding.imgReward)
                }
                // Both a null and an empty rank list lead to the empty state.
                if (rankData.rank.isNullOrEmpty()) {
                    binding.refreshLay.showEmpty()
                } else {
                    binding.refreshLay.showContent()
                    binding.rvRank.models = rankData.rank
                }
                // Notes are applied whether or not the rank list was empty.
                addDM(rankData.note)
            }

        })
    }

    private fun addDM(list: List<String>?) {
        // A null note list gives the banner a null adapter.
        val dmAdapter = list?.let { NoteBannerAdapter(it) }
        binding.danmuBanner.setAdapter(dmAdapter)
        binding.danmuBanner.isAutoLoop(true)
        // Each banner item stays for 2000 ms before it advances.
        binding.danmuBanner.setLoopTime(2000L)
    }

    /**
     * Only indices 0 to 2 reach this from `onBind`, so the fallback of 0 is never used there.
     */
    private fun getResourcesImage(index: Int) = when (index) {
        0 -> R.drawable.icon_1
        1 -> R.drawable.icon_2
        2 -> R.drawable.icon_3
        else -> 0
    }

    override fun createBind(inflater: LayoutInflater, container: ViewGroup?): RanksRewardsDialogBinding {
        return RanksRewardsDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Dragging is turned off, so the sheet closes only through the close button or other dismiss
     * paths.
     */
    override fun draggable(): Boolean {
        return false
    }

    override fun getHeight(): Int?
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
