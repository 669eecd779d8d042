/*
 * Shows a snakes game leaderboard where list order is the ranking; the adapter does not sort by
 * score. Position 0 gets the first-place card and score backgrounds and hides its rank number.
 * Every other row gets the standard backgrounds and shows its 1-based rank. Avatars load through
 * Glide with a circle crop.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.SnakesRankEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class SnakesRankAdapter extends BaseRecyclerAdapter {

    private Context context;

    public SnakesRankAdapter(Context context) {
        super(context, R.layout.item_rank_snake);
        this.context = context;
    }

    public void bindRank(BaseViewHolder holder, SnakesRankEntity data, int index) {
        holder.setBackgroundResource(R.id.lay_root,
                index == 0 ? R.drawable.bg_first_snake : R.drawable.bg_rank_snake);
        holder.setBackgroundResource(R.id.tv_score,
                index == 0 ? R.drawable.bg_first_snake_score : R.drawable.bg_rank_snake_score);
        holder.setVisibility(R.id.rank_tv,
                index == 0 ? View.GONE : View.VISIBLE);
        // Position 4 displays 5. The text is set on the first row too, where the view is hidden.
        holder.setText(R.id.rank_tv, String.valueOf(index + 1));
        holder.setText(R.id.tv_name, data.username);
        // Glide cancels any earlier request for the same target view, so a reused row shows only
        // its current avatar.
        Glide.with(context).load(data.avatar)
                .transform(new CircleCrop())
                .into((ImageView) holder.getView(R.id.img_avatar));
        holder.setText(R.id.tv_score, String.valueOf(data.score));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindRank(holder, (SnakesRankEntity) each, position);
    }
}
