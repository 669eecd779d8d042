/*
 * Feeds strings to a com.youth.banner banner, one marquee row per string. onCreateHolder inflates
 * the row binding without attaching it, and onBindView goes through bindData to set the string as
 * the row text.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.MarqueeRankRewardBinding
import com.youth.banner.adapter.BannerAdapter

class NoteBannerAdapter(mData: List<String?>) :
    BannerAdapter<String, BannerViewHolder>(mData) {
    fun bindData(holder: BannerViewHolder, data: String, position: Int, size: Int) {
        holder.binding.contentTv.text = data
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = MarqueeRankRewardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        bindData(holder, data, position, size)
    }
}
