/*
 * Holds an inflated marquee row binding so the banner adapter can reach its views.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MarqueeRankRewardBinding

class BannerViewHolder(val binding: MarqueeRankRewardBinding) :
    RecyclerView.ViewHolder(binding.root)
