/*
 * Binds badge entries to rows of a recycler list. The base adapter asks getLayoutResId for each
 * row's layout, which is always item_self_badge, and then calls onUpdate to fill the row. onUpdate
 * casts the item and passes it to bindBadge, which shows the title, the picture and an in-use
 * label. A tap on the row root goes through onBadgeClicked to whatever listener was last set with
 * setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class BadgeAdapter2 extends BaseRecyclerAdapter {
    public interface OnBadgeClickListener {
        void onBadgeClick(BadgeInfoEntity item);
    }
    private Context context;
    private OnBadgeClickListener listener;
    
    public BadgeAdapter2(Context context) {
        super(context);
        this.context = context;
    }
    

    /**
     * A null entity returns at once and leaves the holder showing whatever it held before.
     */
    public void bindBadge(BaseViewHolder holder, final BadgeInfoEntity entity, int position) {
        if (entity == null) {
            return;
        }

        holder.setText(R.id.name_tv, entity.title);
        ((FrescoImageView) holder.getView(R.id.pre_img)).setImageUri(entity.img_url);
        // Only is_use == 1 counts as in use. Any other value, such as 0 or 2, shows "Use" with the
        // unused background. This line and the next test the same condition in opposite forms, so
        // the label and its background always agree.
        holder.setText(R.id.tv_own, entity.is_use == 1 ? "In use":"Use");
        holder.setBackgroundResource(R.id.tv_own, entity.is_use != 1 ? R.drawable.bg_mine_unused : R.drawable.bg_mine_used);
        // The lambda captures this bind's entity, so a tap reports the item the row showed when it
        // was bound.
        holder.setOnClickListener(R.id.lay_root, view -> onBadgeClicked(entity, view));
    }
    
    /**
     * Does nothing while no listener is set. The view argument is not used.
     */
    private void onBadgeClicked(BadgeInfoEntity entity, View view) {
        if (listener != null) {
            listener.onBadgeClick(entity);
        }
    }
    
    public void setListener(OnBadgeClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns the same layout for every badge, whatever the entity or position.
     */
    public int getBadgeLayout(BadgeInfoEntity entity, int position) {
        return R.layout.item_self_badge;
    }
    
    @Override
    public int getLayoutResId(Object item, int position) {
        return getBadgeLayout((BadgeInfoEntity)item, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBadge(holder, (BadgeInfoEntity) item, position);
    }
    
}
