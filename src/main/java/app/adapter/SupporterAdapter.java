/*
 * Shows a supporter leaderboard starting from fourth place; onUpdate casts each item for
 * bindLeader. Each row shows rank, avatar, name and a compact score. Tapping the avatar opens the
 * user's profile unless the guid is empty or starts with "GT".
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class SupporterAdapter extends BaseRecyclerAdapter {

    private Context context;

    public SupporterAdapter(Context context) {
        super(context, R.layout.item_leader_broad);
        this.context = context;
    }


    private void onAvatarClick(UserSimpleEntity item, View v) {
        if (TextUtils.isEmpty(item.guid) || item.guid.startsWith("GT")) {
            return;
        }

        MessageUtils.jumpProfile(context, item.guid);
    }

    public void bindLeader(final BaseViewHolder holder, UserSimpleEntity item, final int position) {

        if (item == null) {
            return;
        }

        // Rank is offset by four, so position 0 shows "4" and position 6 shows "10".
        holder.setText(R.id.rank_tv, String.valueOf(position + 4));
        ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.avatar_img),
                item.avatar);

        holder.setText(R.id.user_tv, item.username);


        if (!TextUtils.isEmpty(item.value)) {
            // The value string is parsed as a double and truncated before formatting, so "1234.7"
            // is formatted from 1234.
            holder.setText(R.id.num_tv, DisplayUtils.formatCompactInt(Double.valueOf(item.value).intValue()));
            holder.setVisibility(R.id.num_tv, View.VISIBLE);
        } else {
            // Rows with no value collapse the score view.
            holder.setVisibility(R.id.num_tv, View.GONE);
        }


        holder.setOnClickListener(R.id.avatar_img, view -> onAvatarClick
                (item, view));

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindLeader(holder, (UserSimpleEntity) item, position);
    }

}
