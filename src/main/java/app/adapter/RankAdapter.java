/*
 * Binds ranking entries showing rank, avatar, formatted golds, name and level, and changes the row
 * background from the fourth place on. A tap on the avatar sends a guest to login and otherwise
 * opens the user's profile, unless the guid is empty or starts with "GT".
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
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class RankAdapter extends BaseRecyclerAdapter {
    private Context context;

    public RankAdapter(Context context) {
        super(context, R.layout.item_rank_golab);
        this.context = context;
    }

    private void onRankClick(RankEntity entity, View view) {
        // Only is_guest equal to 1 goes to login; every other value proceeds to the guid check.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // Guids that are empty or start with "GT" are ignored without any message.
            if (!TextUtils.isEmpty(entity.guid) && !entity.guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, entity.guid);
            }
        }
    }

    public void bindRank(BaseViewHolder holder, RankEntity entity, int position) {
        if (entity != null) {
            holder.setText(R.id.rank_tv, String.valueOf(entity.rank_num));
            AvatarView avatarView = ((AvatarView) holder.getView(R.id.avatar_img));
            avatarView.setDataSource(entity.avatar_small, entity.avatar, "", 6, "");
            // Golds go through DisplayUtils.formatCompactFloat rather than being shown as raw
            // digits.
            holder.setText(R.id.total_tv, DisplayUtils.formatCompactFloat(entity.golds));
            holder.setText(R.id.username_tv, entity.username);
            // The level gets an "LV." prefix, so level 12 shows "LV.12".
            holder.setText(R.id.level_tv, "LV." + String.valueOf(entity.level));
            holder.setOnClickListener(R.id.avatar_img, view -> onRankClick(entity, view));
            // Rank 4 gets one background and any rank above 4 another; ranks below 4 leave the
            // background as the layout or a previous bind set it.
            switch (entity.rank_num) {
                case 4:
                    holder.setBackgroundResource(R.id.llyout_root, R.drawable.bottom_audience_bg);
                    break;
                default:
                    if (entity.rank_num > 4) {
                        holder.setBackgroundResource(R.id.llyout_root, R.drawable.rank_item_bg);
                    }
                    break;
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindRank(holder, (RankEntity) data, pos);
    }
}
