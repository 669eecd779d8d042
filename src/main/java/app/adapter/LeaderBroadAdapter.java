/*
 * Renders leaderboard rows with a rank number, an avatar, a name and a compact value. An avatar
 * tap opens a live room when the entry has a channel id. Otherwise it takes the profile path,
 * which needs a signed-in viewer and a non-empty guid without the "GT" prefix.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.LeaderBroadEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class LeaderBroadAdapter extends BaseRecyclerAdapter<LeaderBroadEntity> {

    private Context context;

    public LeaderBroadAdapter(Context context) {
        super(context, R.layout.item_leader_broad);
        this.context = context;
    }

    private void onItemClicked(LeaderBroadEntity item, View view) {

        // The channel check comes before the guest check, so a guest can still open a live channel
        // but is sent to login for profiles.
        if (TextUtils.isEmpty(item.channel_id)) {
            if (UserPrefs.getUserInfo(context).is_guest == 1) {
                IntentRouter.openLogin(context);
                return;
            }
            if (TextUtils.isEmpty(item.guid) || item.guid.startsWith("GT")) return;

            MessageUtils.jumpProfile(context, item.guid);
        } else {
            IntentRouter.openLiveByChannel(context, item.live_type, item.channel_id);
        }

    }

    @Override
    public void onUpdate(BaseViewHolder holder, LeaderBroadEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, LeaderBroadEntity item, int position) {
        if (item == null) return;
        // The rank text comes from the entity's order field, not from the adapter position.
        holder.setText(R.id.rank_tv, String.valueOf(item.order));
        ImageFilterView avatarImg = holder.getView(R.id.avatar_img);
        ImageLoader.loadImage(avatarImg, item.avatar);
        holder.setText(R.id.user_tv, item.username);
        // value is parsed as a double and truncated, so "1234.9" becomes 1234 before formatting.
        // Non-numeric text throws NumberFormatException, and values beyond the int range saturate
        // at Integer.MAX_VALUE or MIN_VALUE.
        holder.setText(R.id.num_tv, DisplayUtils.formatCompactInt(Double.valueOf(item.value).intValue()));

        holder.setOnClickListener(R.id.avatar_img, view -> onItemClicked(item, view));
    }
}
