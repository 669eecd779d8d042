/*
 * Binds color-game ranking rows, showing each entry's avatar, name, compact bonus and a medal for
 * the first three positions, and opens a profile or the login screen when an avatar is tapped.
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

public class ColorGemResultAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * The context is kept for the tap handler, which reads user prefs and starts screens with it.
     */
    public ColorGemResultAdapter(Context context) {
        super(context, R.layout.item_color_gem_result);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper, (ColorGameRankTodayEntity) item, position);
    }

    public void bind(BaseViewHolder holder, ColorGameRankTodayEntity entity, int position) {
        if (entity != null) {

            holder.setImageUri(R.id.img_avatar, entity.avatar);
            holder.setText(R.id.username_tv, entity.name);
            // The bonus goes through Double.valueOf and down to float before DisplayUtils formats
            // it compactly.
            holder.setText(R.id.star_tv, DisplayUtils.formatCompactFloatTenK(Double.valueOf(entity.bonus).floatValue()));
            holder.setBackgroundResource(R.id.img_rank, getRankIcon(position));

            holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(entity, v));
        }
    }

    private void onAvatarClick(ColorGameRankTodayEntity entity, View view){
        // Guests are sent to login; entries whose id is empty or starts with "GT" are ignored;
        // only the remaining ids open a profile.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (TextUtils.isEmpty(entity.user_id) || entity.user_id.startsWith("GT")) {
        } else {
            MessageUtils.jumpProfile(context, entity.user_id);
        }
    }


    /**
     * Positions 0 to 2 map to the first, second and third medals; any later position returns 0
     * instead of a drawable id.
     */
    private int getRankIcon(int position){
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
