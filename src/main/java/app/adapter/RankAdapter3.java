/*
 * Lists trophy entries from fourth place down, showing the rank, cover image, title and a compact
 * gold count. A tap on the image goes to the listener set through setListener, and nothing happens
 * while that listener is null.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TrphyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class RankAdapter3 extends BaseRecyclerAdapter<TrphyEntity> {
    public RankAdapter3(Context context) {
        super(context, R.layout.item_trophy_rank);
        this.context = context;
    }

    private Context context;

    @Override
    public void onUpdate(BaseViewHolder holder, TrphyEntity trphyEntity, int position) {
        if (trphyEntity == null)
            return;
        // Positions start at 0 but this list starts at rank 4, so position 0 shows "4" and
        // position 6 shows "10".
        holder.setText(R.id.rank_tv, String.valueOf(position + 4));
        holder.setImageUri(R.id.avatar_img, trphyEntity.cover_image);
        holder.setText(R.id.user_tv, trphyEntity.title);
        // golds passes through Double.valueOf and intValue, which drops any fraction before
        // compact formatting; for example, 1234.9 becomes 1234.
        holder.setText(R.id.num_tv, DisplayUtils.formatCompactInt(Double.valueOf(trphyEntity.golds).intValue()));
        holder.setOnClickListener(R.id.avatar_img, view -> onAvatarClick(trphyEntity, view));
    }

    private void onAvatarClick(TrphyEntity trphyEntity, View view) {
        if (listener != null) {
            listener.onTrophyClick(trphyEntity);
        }
    }

    private TrophyListener listener;

    public void setListener(TrophyListener listener) {
        this.listener = listener;
    }

    public interface TrophyListener {
        void onTrophyClick(TrphyEntity trphyEntity);
    }
}
