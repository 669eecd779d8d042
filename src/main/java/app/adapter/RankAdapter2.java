/*
 * Shows leaderboard rows from rank 4 onward, with avatar, name and an optional compact bonus
 * figure. Tapping an avatar opens that user's profile when an id is present.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class RankAdapter2 extends BaseRecyclerAdapter {

    private Context context;

    public RankAdapter2(Context context) {
        super(context, R.layout.item_lucky7_rank);
        this.context = context;
    }

    private void onAvatarClick(ColorGameRankTodayEntity entity, View view) {
        if (!TextUtils.isEmpty(entity.user_id)) {
            MessageUtils.jumpProfile(context, entity.user_id);
        }
    }

    public void bindRank(BaseViewHolder holder, ColorGameRankTodayEntity entry, int position) {
        if (entry != null) {
            // Position 0 shows rank 4, so ranks 1 to 3 are never rows here. position = 6 shows "10".
            holder.setText(R.id.rank_tv, String.valueOf(position + 4));
            holder.setImageUri(R.id.avatar_img, entry.avatar);
            holder.setText(R.id.user_tv, entry.name);

            // The bonus string is parsed as a double and truncated to int before formatting, so
            // "1234.9" becomes 1234. A non-numeric string would throw NumberFormatException. An
            // empty bonus hides the figure with GONE.
            if (!TextUtils.isEmpty(entry.bonus)) {
                holder.setText(R.id.num_tv, DisplayUtils.formatCompactInt(Double.valueOf(entry.bonus).intValue()));
                holder.setVisibility(R.id.num_tv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.num_tv, View.GONE);
            }

            holder.setOnClickListener(R.id.avatar_img, (View view) -> {
                onAvatarClick(entry, view);
            });
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindRank(holder, (ColorGameRankTodayEntity) o, position);
    }
}
