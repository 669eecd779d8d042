/*
 * Binds badge entries into rows of the item_my_badge layout and passes taps to one listener set
 * through setListener. onUpdate loads the badge image and gives the badge whose is_use is 1 the
 * equipped background. A tap on the row root goes to onBadgeClick, which calls the listener only
 * when one is set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class BadgeAdapter5 extends BaseRecyclerAdapter<BadgeInfoEntity> {
    private Context context;

    public BadgeAdapter5(Context context) {
        super(context, R.layout.item_my_badge);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, BadgeInfoEntity badge, int position) {
        if (badge == null) {
            return;
        }
        FrescoImageView imageView = (FrescoImageView) holder.getView(R.id.img_badge);
        imageView.setImageUri(badge.img_url);
        // Background 0 removes any background, so a recycled row does not keep the equipped frame
        // of a badge bound before it.
        holder.setBackgroundResource(R.id.lay_root, badge.is_use == 1 ? R.drawable.bg_badge_equiped : 0);
        holder.setOnClickListener(R.id.lay_root, v -> onBadgeClick(badge, v));
    }

    private void onBadgeClick(BadgeInfoEntity badge, View view) {
        if (listener != null) {
            listener.onBadgeSelect(badge);
        }
    }

    private BadgeListener listener;

    public void setListener(BadgeListener listener) {
        this.listener = listener;
    }

    public interface BadgeListener {
        void onBadgeSelect(BadgeInfoEntity badgeEntity);
    }
}
