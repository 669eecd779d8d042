/*
 * Shows a row of level stars, one per Integer item, each labelled with its 1-based position
 * followed by a percent sign. setLevel stores the level and rebinds all rows. Stars up to the
 * level get the highlighted small background, and the star just above the level is drawn large
 * with the alternate label, unless the level is 5 or more.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RoomLevelStarAdapter extends BaseRecyclerAdapter {

    private Context context;

    private int level = 0;

    public RoomLevelStarAdapter(Context context) {
        super(context, R.layout.item_room_level_stars);
        this.context = context;
    }

    public void bindStar(BaseViewHolder baseViewHolder, Integer num, int position) {
        // A null item leaves the recycled row as it was. The item's value is never read, only
        // whether it is null.
        if (num != null) {
            // Positions are 0-based, so the star number is position + 1. At level 2, stars 1 and 2 are
            // small and highlighted, and star 3 is large.
            int star = position+1;
            baseViewHolder.setText(R.id.tv_star, star +"%");
            baseViewHolder.setText(R.id.tv_star1, star +"%");
            baseViewHolder.setBackgroundResource(R.id.icon_small, this.level >= star ? R.drawable.bg_h_star : R.drawable.bg_n_star);

            // The next star above the current level is shown large
            if ((this.level + 1) == star && this.level < 5) {
                baseViewHolder.setVisibility(R.id.icon_big, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.icon_small, View.GONE);
                baseViewHolder.setVisibility(R.id.tv_star1, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_star, View.GONE);
            } else {
                baseViewHolder.setVisibility(R.id.icon_big, View.GONE);
                baseViewHolder.setVisibility(R.id.icon_small, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_star1, View.GONE);
                baseViewHolder.setVisibility(R.id.tv_star, View.VISIBLE);
            }
        }
    }

    /**
     * At the default level 0, no star is highlighted and star 1 is the large one.
     */
    public void setLevel(int level) {
        this.level = level;
        notifyDataSetChanged();
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object object, int position) {
        bindStar(holder, (Integer) object, position);
    }
}
