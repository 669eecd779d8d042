/*
 * Lists bet options for the lucky-7 game; onUpdate casts each item, and bindBet fills the row from
 * it. The adapter keeps the selection by writing isSelect on the data items in selectItem. The
 * multiplier field scales the star figure on every row, so both of these setters refresh the whole
 * list. Row clicks go to the listener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrinex.phtt.bean.Lucky7GameEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class BetListAdapter extends BaseRecyclerAdapter {


    private BetSelectListener listener;

    private Context context;

    /**
     * Star cost per unit of an option's value: with the default 1000 and a value of 5, a row shows
     * 5000.
     */
    private Integer multiplier = 1000;

    public BetListAdapter(Context context) {
        super(context, R.layout.item_bet_lucky7);
        this.context = context;
    }


    private void onItemClick(Lucky7GameEntity item, int position, View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (this.listener != null) {
            this.listener.onItemClicked(item, position);
        }
    }


    public void bindBet(BaseViewHolder holder, Lucky7GameEntity item, final int position) {
        holder.setText(R.id.tv_num, item.key);
        holder.setText(R.id.tv_left, "X" + item.value);
        TextView tv_star = (TextView) holder.getView(R.id.tv_star);
        tv_star.setText((multiplier * item.value) + "");
        holder.setText(R.id.tv_total_star, DisplayUtils.formatMillions(Double.valueOf(item.total_star).intValue()));

        ImageView rb_left = (ImageView) holder.getView(R.id.rb_left);
        rb_left.setSelected(item.isSelect);

        holder.setOnClickListener(R.id.layout_root, view -> onItemClick(item, position, view));
        // The anim flag is cleared before playing, so later rebinds of the same item, such as
        // after notifyDataSetChanged, do not replay the zoom.
        if (item.anim) {
            item.anim = false;
            playZoomAnimation(holder);
        }
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        notifyDataSetChanged();
    }

    /**
     * Clears isSelect on every item and then marks the one at position, so at most one row is
     * selected; a negative position leaves none selected.
     */
    public void selectItem(int position) {

        List<Object> entities = getData();
        for (Object object : entities) {
            ((Lucky7GameEntity) object).isSelect = false;
        }
        if (position >= 0) {
            ((Lucky7GameEntity) entities.get(position)).isSelect = true;
        }

        notifyDataSetChanged();
    }


    public void playZoomAnimation(BaseViewHolder holder) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim
                .item_zoom);
        ConstraintLayout group = (ConstraintLayout) holder.getView(R.id
                .layout_root);
        // A repeat count of 1 makes the zoom run twice in total.
        anim.setRepeatCount(1);
        group.startAnimation(anim);
    }

    public void setListener(BetSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBet(holder, (Lucky7GameEntity) item, position);
    }

    public interface BetSelectListener {
        void onItemClicked(Lucky7GameEntity entity, int position);
    }

}
