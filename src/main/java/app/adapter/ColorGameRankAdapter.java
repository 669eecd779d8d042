/*
 * Binds one ranking row per entity: the rank number, avatar, name, a currency icon picked by
 * rankType, a compact bonus figure, and an avatar tap that opens the user's profile. The base
 * adapter calls onUpdate, which casts the item and hands it to bindItem. rankType is shared by
 * every row and is read only at bind time.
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

public class ColorGameRankAdapter extends BaseRecyclerAdapter {
    private Context context;
    private int rankType;

    public ColorGameRankAdapter(Context context) {
        super(context, R.layout.item_color_game_rank);
        this.context = context;
    }

    private void onAvatarClick(ColorGameRankTodayEntity entity, View v){
        // Empty ids and ids starting with "GT" get no profile jump.
        if (TextUtils.isEmpty(entity.user_id) || entity.user_id.startsWith("GT")) {
            return;
        }
        MessageUtils.jumpProfile(context, entity.user_id);
    }


    public void bindItem(BaseViewHolder viewHolder, ColorGameRankTodayEntity entity, int position) {
        if (entity == null)
            return;

        // Shown ranks start at 4: position 0 shows "4" and position 2 shows "6".
        viewHolder.setText(R.id.rank_tv, String.valueOf(4 + position));
        viewHolder.setImageUri(R.id.avatar_img, entity.avatar);
        viewHolder.setText(R.id.user_tv, entity.name);
        // rankType 2 picks the diamond icon. Any other value, including the default 0, picks gold.
        viewHolder.setBackgroundResource(R.id.type_img, rankType == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        // bonus is parsed as a double and then truncated, so "1234.9" is formatted from 1234. A
        // non-numeric string throws NumberFormatException.
        viewHolder.setText(R.id.num_tv, DisplayUtils.formatCompactInt(Double.valueOf(entity.bonus).intValue()));
        viewHolder.setOnClickListener(R.id.avatar_img, (v) -> onAvatarClick(entity, v));
    }


    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object entity, int position) {
        bindItem(viewHolder, (ColorGameRankTodayEntity) entity, position);
    }
}
