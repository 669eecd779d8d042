/*
 * Binds leaderboard rows: the rank number, avatar, compactly formatted gold total and title, with
 * a row background chosen by rank. A tap on the avatar sends guests to login. For other users it
 * opens the audio channel only when the guid is non-empty, does not begin with "GT" and the item's
 * type is 1; otherwise the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.RankEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.ganhigh.melrinex.R;

public class RankItem extends BaseRecyclerAdapter {

    private Context context;

    public RankItem(Context context) {
        super(context, R.layout.item_rank_golab);
        this.context = context;
    }

    public void bind(BaseViewHolder holder, RankEntity item, int position) {
        // A null item leaves the recycled row with whatever the previous item bound into it.
        if (item == null) {
            return;
        }
        holder.setText(R.id.rank_tv, String.valueOf(item.rank_num));
        AvatarView userImage = (AvatarView) holder.getView(R.id.avatar_img);
        String cover_image = item.cover_image;
        // The cover image URL is passed as both of the first two arguments.
        userImage.setDataSource(cover_image, cover_image, "", 6, "");
        holder.setText(R.id.total_tv, DisplayUtils.formatCompactFloat(item.golds));
        holder.setText(R.id.username_tv, item.title);
        // The level label is hidden on every row.
        holder.setVisibleOrGone(R.id.level_tv, false);

        holder.setOnClickListener(R.id.avatar_img, view -> onAvatarClick(item, view));
        // Rank 4 gets one background and ranks above 4 another; ranks below 4 get none, as the
        // row is inflated.
        if (item.rank_num == 4) {
            holder.setBackgroundResource(R.id.llyout_root, R.drawable.bottom_audience_bg);
        } else if (item.rank_num > 4) {
            holder.setBackgroundResource(R.id.llyout_root, R.drawable.rank_item_bg);
        } else {
            holder.setBackgroundResource(R.id.llyout_root, 0);
        }
    }

    /**
     * 头像点击
     */
    private void onAvatarClick(RankEntity item, View view) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (!TextUtils.isEmpty(item.guid)) {
                if (!item.guid.startsWith("GT")) {
                    // Rows of any other type ignore the tap, even when the guid is valid.
                    if (item.type == 1) {
                        IntentRouter.openMineAudioWithChannel(context, item.channel_id);
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // Every item in the list must be a RankEntity, or the cast throws.
        bind(holder, (RankEntity) o, position);
    }
}
