/*
 * Renders ranking rows that begin at rank 4, with avatar, formatted total and username, styles the
 * first row differently from the rest, and opens a profile when the avatar is tapped by a
 * registered viewer.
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

public class SeasonalRankAdapter extends BaseRecyclerAdapter {
    private Context context;

    public SeasonalRankAdapter(Context context) {
        super(context, R.layout.item_rank_seasonal);
        this.context = context;
    }

    /**
     * A null item returns early and the recycled row keeps its earlier content.
     */
    public void bindRank(BaseViewHolder holder, RankEntity item, int posion) {
        if (item == null) return;
        // Adapter position 0 is shown as rank 4, so position 2 shows rank 6.
        int position=posion+4;
        holder.setText(R.id.rank_tv, position + "");
        AvatarView avatarImg = (AvatarView) holder.getView(R.id.avatar_img);
        // Passes no frame image and the literal 6 to AvatarView unchanged.
        avatarImg.setDataSource(item.avatar_small, item.avatar, "",6, "");
        // Totals are compacted by DisplayUtils.formatCompactInt before display.
        holder.setText(R.id.total_tv, DisplayUtils.formatCompactInt(item.total));
        holder.setText(R.id.username_tv, item.username);
        View.OnClickListener onClickListener = view -> {
            openProfile(item,view);
        };
        holder.setOnClickListener(R.id.avatar_img,onClickListener);
        // Since rank is at least 4 for any non-negative position, the first row gets
        // bottom_audience_bg and every later row rank_item_bg, resetting recycled rows.
        if (position==4){
            holder.setBackgroundResource(R.id.llyout_root,R.drawable.bottom_audience_bg);
        }else if (position>4){
            holder.setBackgroundResource(R.id.llyout_root,R.drawable.rank_item_bg);

        }
    }
    /**
     * A guest viewer is sent to login; an empty guid or one starting with "GT" does nothing.
     */
    private void openProfile(RankEntity item, View view) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (TextUtils.isEmpty(item.guid)) {
                return;
            }
            if (item.guid.startsWith("GT")) {
                return;
            }
            MessageUtils.jumpProfile(context, item.guid);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindRank(holder, (RankEntity) item, position);
    }
}
