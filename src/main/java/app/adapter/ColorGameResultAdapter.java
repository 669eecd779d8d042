/*
 * Shows today's color-game ranking rows with an avatar, a name, the bonus in compact form and a
 * medal for the first three rows. Avatar taps open a profile only when the viewer is signed in and
 * the id is non-empty and has no "GT" prefix.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class ColorGameResultAdapter extends BaseRecyclerAdapter<ColorGameRankTodayEntity> {

    private Context context;

    public ColorGameResultAdapter(Context context) {
        super(context, R.layout.item_color_game_result);
        this.context = context;
    }


    private void onAvatarClick(ColorGameRankTodayEntity item, View view) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
            return;
        }
        // An empty or "GT" id ends the tap quietly, with no toast, unlike the audience list.
        if (TextUtils.isEmpty(item.user_id) || item.user_id.startsWith("GT")) return;

        MessageUtils.jumpProfile(context, item.user_id);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ColorGameRankTodayEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, ColorGameRankTodayEntity item, int position) {
        if (item ==null) return;
        holder.setImageUri(R.id.img_avatar, item.avatar);
        holder.setText(R.id.username_tv, item.name);
        // bonus is a numeric string: Double.valueOf throws NumberFormatException on non-numeric
        // text, and the narrowing to float can drop digits before formatting.
        holder.setText(R.id.star_tv, DisplayUtils.formatCompactFloatTenK(Double.valueOf(item.bonus).floatValue()));
        // The medal comes from the adapter position, not from any rank field, so the list must
        // arrive already sorted best first.
        holder.setBackgroundResource(R.id.img_rank, rankIcon(position));
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(item, v));
    }

    /**
     * Positions 0, 1 and 2 map to the three medal drawables, and every later position returns 0,
     * so those rows get no medal drawable.
     */
    private int rankIcon(int position) {
        switch (position) {
            case 0:
                return R.drawable.icon_color_game_rank_one;
            case 1:
                return R.drawable.icon_color_game_rank_two;
            case 2:
                return R.drawable.icon_color_game_rank_three;
        }
        return 0;
    }

}
