/*
 * Draws a horizontal points track in which each item is a milestone node with a badge image, a
 * point value, and connector bars on either side. The is_own flag chooses between the reached and
 * unreached drawables for the node and both bars. The bars at the ends depend on position: only
 * the first item shows the tv_points1 label and uses the non-"_0" drawables for its left bar, and
 * the last item hides its right bar. A one-item list is both first and last.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.AchievementEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class AchievementHorizontalAdapter extends BaseRecyclerAdapter {
    private Context context;

    public AchievementHorizontalAdapter(Context context){
        super(context, R.layout.item_achievement_points);
        this.context = context;
    }

    public void bindItem(BaseViewHolder holder, AchievementEntity element, int position){
        if(element == null) return;

        holder.setImageUri(R.id.img_badge, element.prize);
        holder.setText(R.id.tv_points, String.valueOf(element.value));
        holder.setBackgroundResource(R.id.view_node, element.is_own == 0 ? R.drawable.bg_point_unuse : R.drawable.bg_point_use);
        // The first node's left bar uses separate drawables and shows the extra label; every later
        // node hides the label and uses the "_0" bar drawables.
        if(position == 0){
            holder.setVisibility(R.id.tv_points1, View.VISIBLE);
            holder.setBackgroundResource(R.id.view_progress1, element.is_own == 1 ? R.drawable.bg_progress_points_reach : R.drawable.bg_progress_points);
        }else {
            holder.setVisibility(R.id.tv_points1, View.GONE);
            holder.setBackgroundResource(R.id.view_progress1, element.is_own == 1 ? R.drawable.bg_progress_points_reach_0 : R.drawable.bg_progress_points_0);
        }
        holder.setBackgroundResource(R.id.view_progress2, element.is_own == 1 ? R.drawable.bg_progress_points_reach_0 : R.drawable.bg_progress_points_0);

        // Compares against the current data size, so the last node has no trailing connector;
        // after an item is appended, the row that used to be last keeps its hidden bar until it is
        // bound again.
        if(position == getData().size() - 1){
            holder.setVisibility(R.id.view_progress2, View.GONE);
        }else {
            holder.setVisibility(R.id.view_progress2, View.VISIBLE);
        }

        // Sets a click handler that only calls onBadgeClick.
        holder.setOnClickListener(R.id.img_badge, v -> onBadgeClick(element, v));
    }

    private void onBadgeClick(AchievementEntity element, View view) {
        // Badge taps are ignored
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (AchievementEntity) element, position);
    }
}
