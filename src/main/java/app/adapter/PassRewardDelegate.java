/*
 * Renders one row per pass level, with a free reward on one side, a premium reward on the other, a
 * level badge, and a progress bar toward the next level. bindReward reads two pieces of adapter
 * state. unlocked gates the premium claim and lock icons. passLevel decides which levels count as
 * reached and how full the current level's bar is. setPassLevel redraws every row at once, while
 * setUnlocked affects only rows bound afterwards. Taps on present rewards go to the
 * PassRewardListener, and empty slots get no-op handlers.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.PassLevelEntity;
import com.melrinex.phtt.bean.PassRewardEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.fphoenixcorneae.progressbar.SmartProgressBar;
import com.ganhigh.melrinex.R;

import java.text.NumberFormat;

public class PassRewardDelegate extends BaseRecyclerAdapter<PassRewardEntity> {
    private Context context;
    /**
     * Whether premium rewards can be claimed; while false, the lock icon shows and the premium
     * claim and sales marks stay hidden.
     */
    private boolean unlocked;
    /**
     * The player's current level and exp bounds; while null, badges are left untouched and every
     * bar below level 20 stays at 0.
     */
    private PassLevelEntity passLevel;

    public PassRewardDelegate(Context context) {
        super(context, R.layout.item_pass);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, PassRewardEntity bean, int position) {
        bindReward(holder, bean, position);
    }

    public void bindReward(BaseViewHolder holder, PassRewardEntity entity, int position) {
        // A null row binds nothing, so a recycled holder keeps whatever it showed before.
        if (entity == null) return;
        ConstraintLayout rootLayout = (ConstraintLayout) holder.getView(R.id.lay_root_pass);
        // The last row gets a fixed 84dp height instead.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == getData().size() - 1) {
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxFromContext(context, 84f));
        }
        // Every row except the first gets a -26dp bottom margin, so the row below overlaps it by
        // 26dp. Params are rebuilt on every bind so a recycled holder keeps no old height or
        // margin.
        if (position != 0) {
            params.setMargins(0, 0, 0, DisplayUtils.dpToPxFromContext(context, -26f));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        rootLayout.setLayoutParams(params);

        ConstraintLayout layFree = (ConstraintLayout) holder.getView(R.id.img_free);
        ConstraintLayout layPremium = (ConstraintLayout) holder.getView(R.id.img_premium);
        ImageView emptyFree = (ImageView) holder.getView(R.id.img_empty);
        ImageView emptyPremium = (ImageView) holder.getView(R.id.img_empty_premium);
        ImageView imgFree = (ImageView) holder.getView(R.id.img_reward);
        ImageView imgPremium = (ImageView) holder.getView(R.id.img_reward_premium);
        // A present premium reward fills its slot. A null one blanks the slot, hides every premium
        // marker and installs no-op clicks, so a recycled row cannot fire an old entity's
        // listener.
        if (entity.premium != null) {
            Glide.with(context).load(entity.premium.pre_img).into(imgPremium);
            holder.setText(R.id.tv_num_premium, "x" + entity.premium.num);
            // The rarity icon is set only for a non-empty item_level and is hidden otherwise.
            if (!TextUtils.isEmpty(entity.premium.item_level)) {
                holder.setBackgroundResource(R.id.img_iden, DrawableMapper.getRarityIconRes(entity.premium.item_level));
            }
            holder.setVisibility(R.id.img_iden, !TextUtils.isEmpty(entity.premium.item_level) ? View.VISIBLE : View.GONE);
            // Premium status 2 shows img_sales and hides the claim button, status 1 shows the
            // claim button, and any other value shows neither. While locked, both stay hidden
            // whatever the status.
            if (unlocked) {
                if (entity.premium.status == 2) {
                    holder.setVisibility(R.id.img_sales, View.VISIBLE);
                    holder.setVisibility(R.id.img_claim_premium, View.GONE);
                } else {
                    holder.setVisibility(R.id.img_sales, View.GONE);
                    holder.setVisibility(R.id.img_claim_premium, entity.premium.status == 1 ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.setVisibility(R.id.img_sales, View.GONE);
                holder.setVisibility(R.id.img_claim_premium, View.GONE);
            }
            holder.setVisibility(R.id.img_lock, unlocked ? View.GONE : View.VISIBLE);
            layPremium.setVisibility(View.VISIBLE);
            emptyPremium.setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.img_premium, v -> onPremiumRewardClick(entity, v));
            holder.setOnClickListener(R.id.img_claim_premium, v -> onPremiumClaimClick(entity, v));
        } else {
            holder.setVisibility(R.id.img_iden, View.GONE);
            holder.setVisibility(R.id.img_sales, View.GONE);
            holder.setVisibility(R.id.img_claim_premium, View.GONE);
            holder.setVisibility(R.id.img_lock, View.GONE);
            layPremium.setVisibility(View.INVISIBLE);
            emptyPremium.setVisibility(View.VISIBLE);
            holder.setOnClickListener(R.id.img_premium, v -> onEmptyPremiumClick(v));
            holder.setOnClickListener(R.id.img_claim_premium, v -> onEmptyPremiumClaimClick(v));
        }

        // The free slot follows the premium rules, except that unlocked is not checked and there
        // is no lock icon. Status 2 shows img_free_sales, status 1 shows img_claim, and other
        // values show neither.
        if (entity.free != null) {
            Glide.with(context).load(entity.free.pre_img).into(imgFree);
            holder.setText(R.id.tv_num, "x" + entity.free.num);
            if (!TextUtils.isEmpty(entity.free.item_level)) {
                holder.setBackgroundResource(R.id.img_iden_free, DrawableMapper.getRarityIconRes(entity.free.item_level));
            }

            holder.setVisibility(R.id.img_iden_free, !TextUtils.isEmpty(entity.free.item_level) ? View.VISIBLE : View.GONE);
            if (entity.free.status == 2) {
                holder.setVisibility(R.id.img_free_sales, View.VISIBLE);
                holder.setVisibility(R.id.img_claim, View.GONE);
            } else {
                holder.setVisibility(R.id.img_free_sales, View.GONE);
                holder.setVisibility(R.id.img_claim, entity.free.status == 1 ? View.VISIBLE : View.GONE);
            }
            layFree.setVisibility(View.VISIBLE);
            emptyFree.setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.img_free, v -> onFreeRewardClick(entity, v));
            holder.setOnClickListener(R.id.img_claim, v -> onFreeClaimClick(entity, v));
        } else {
            holder.setVisibility(R.id.img_iden_free, View.GONE);
            holder.setVisibility(R.id.img_free_sales, View.GONE);
            holder.setVisibility(R.id.img_claim, View.GONE);
            layFree.setVisibility(View.INVISIBLE);
            emptyFree.setVisibility(View.VISIBLE);

            holder.setOnClickListener(R.id.img_free, v -> onEmptyFreeClick(v));
            holder.setOnClickListener(R.id.img_claim, v -> onEmptyFreeClaimClick(v));
        }

        SmartProgressBar progressBar = (SmartProgressBar) holder.getView(R.id.vp_progress);
        // Level 20 has no progress bar; only its badge is updated below.
        if (entity.level == 20) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (entity.level != 20) {
            // The bar is reset to 0 before the level checks, so rows above the current level, and
            // all rows while passLevel is null, show an empty bar.
            progressBar.setMax(100f);
            progressBar.setProgress(0f, 0L);
            if (passLevel != null) {
                // Levels below the current one show a full bar and the reached badge with no
                // number; levels above show the unreached badge with their level number.
                if (entity.level < passLevel.current_level) {
                    progressBar.setProgress(100f, 0L);
                    holder.setBackgroundResource(R.id.show_level, R.drawable.img_get_level_pass);
                    holder.setText(R.id.show_level, "");
                } else if (entity.level == passLevel.current_level) {
                    // The bar shows how far current_exp has moved from last_level_exp toward
                    // next_level_exp. With last 100, next 300 and current 150, (150 - 100) / 200 *
                    // 100 gives 25. When next equals last, the float division gives an infinite or
                    // NaN value instead of throwing.
                    int currentExp = passLevel.current_exp;
                    int lastExp = passLevel.last_level_exp;
                    int nextExp = passLevel.next_level_exp - lastExp;
                    NumberFormat.getInstance().setMaximumFractionDigits(2);
                    float average = (float) (currentExp - lastExp) / nextExp * 100;
                    progressBar.setProgress(average, 0L);
                    holder.setBackgroundResource(R.id.show_level, R.drawable.img_get_level_pass);
                    holder.setText(R.id.show_level, "");
                } else {
                    holder.setBackgroundResource(R.id.show_level, R.drawable.img_no_level_pass);
                    holder.setText(R.id.show_level, "" + entity.level);
                }
            }
        } else if (passLevel != null) {
            // Level 20 counts as reached once current_level is 20 or more, because this branch
            // tests <= rather than handling equality separately.
            if (entity.level <= passLevel.current_level) {
                holder.setBackgroundResource(R.id.show_level, R.drawable.img_get_level_pass);
                holder.setText(R.id.show_level, "");
            } else {
                holder.setBackgroundResource(R.id.show_level, R.drawable.img_no_level_pass);
                holder.setText(R.id.show_level, "" + entity.level);
            }
        }
    }

    /**
     * Rebinds every row so badges and bars follow the new level at once.
     */
    public void setPassLevel(PassLevelEntity passLevel) {
        this.passLevel = passLevel;
        notifyDataSetChanged();
    }

    /**
     * Reward taps pass only the tapped side's item. Claim taps pass the whole row plus "premium"
     * or "free" to name the side.
     */
    private void onPremiumRewardClick(PassRewardEntity entity, View v) {
        if (listener != null) {
            listener.onRewardClick(entity.premium);
        }
    }

    private void onPremiumClaimClick(PassRewardEntity entity, View v) {
        if (listener != null) {
            listener.onClaimClick(entity, "premium");
        }
    }

    private void onFreeRewardClick(PassRewardEntity entity, View v) {
        if (listener != null) {
            listener.onRewardClick(entity.free);
        }
    }

    private void onFreeClaimClick(PassRewardEntity entity, View v) {
        if (listener != null) {
            listener.onClaimClick(entity, "free");
        }
    }

    /**
     * Empty slots get these no-op handlers so that the click listener left on a recycled view is
     * replaced.
     */
    private static void onEmptyPremiumClick(View v) {
    }

    private static void onEmptyPremiumClaimClick(View v) {
    }

    private static void onEmptyFreeClick(View v) {
    }

    private static void onEmptyFreeClaimClick(View v) {
    }

    /**
     * Does not notify the adapter, so rows already on screen change only when next rebound, for
     * example after setPassLevel.
     */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Receives reward and claim taps; while no listener is set, every tap is ignored.
     */
    public interface PassRewardListener {
        void onRewardClick(PassRewardEntity bean);

        void onClaimClick(PassRewardEntity bean, String type);
    }

    private PassRewardListener listener;

    public void setListener(PassRewardListener listener) {
        this.listener = listener;
    }

}
