/*
 * Binds badge list rows: each item is cast to BadgeInfoEntity, its image and title are shown, and
 * taps on the row root are forwarded to an optional listener with that entity.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class BadgeAdapter3 extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Optional; when null, taps on a badge are ignored.
     */
    private OnBadgeClickListener badgeClickListener;

    public BadgeAdapter3(Context context) {
        super(context, R.layout.item_badge_show);
        this.context = context;
    }

    private void onBadgeClicked(BadgeInfoEntity badgeInfoEntity, View view) {
        if (badgeClickListener != null) {
            badgeClickListener.onBadgeClick(badgeInfoEntity);
        }
    }

    public void bindBadge(BaseViewHolder holder, BadgeInfoEntity badgeInfoEntity, int position) {
        // A null item leaves the row's views as they were last bound, including any earlier click
        // handler.
        if (badgeInfoEntity != null) {
            holder.setImageUri(R.id.img_url,badgeInfoEntity.img_url);
            holder.setText(R.id.tv_name, badgeInfoEntity.title);
            // The lambda captures this row's entity, so a recycled row reports whichever badge it
            // was last bound to.
            holder.setOnClickListener(R.id.lay_root, view -> onBadgeClicked(badgeInfoEntity, view));
        }
    }

    public void setBadgeClickListener(OnBadgeClickListener badgeClickListener) {
        this.badgeClickListener = badgeClickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBadge(holder, (BadgeInfoEntity) item, position);
    }

    public interface OnBadgeClickListener {

        void onBadgeClick(BadgeInfoEntity badgeInfoEntity);

    }

}
