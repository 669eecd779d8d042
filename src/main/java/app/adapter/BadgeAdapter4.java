/*
 * Renders a grid of equipped badges, choosing one of three forms per item. An item whose id is
 * "-1" is the add button, any other item with a non-empty id is a filled badge, and anything else
 * is an empty slot. getLayoutResId and bindBadge apply the same "-1" test, so only the add item
 * gets item_equip_badge_empty, while filled badges and empty slots share item_equip_badge. Clicks
 * go to the single BadgeActionListener set through setListener, and while none is set, taps do
 * nothing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class BadgeAdapter4 extends BaseRecyclerAdapter {

    private Context context;

    public BadgeAdapter4(Context context) {
        super(context);
        this.context = context;
    }

    public void bindBadge(BaseViewHolder holder, BadgeInfoEntity badge, final int position) {
        // 添加按钮
        if (badge != null && !TextUtils.isEmpty(badge.id) && badge.id.equals("-1")) {
            // Only the root click is wired for the add item. The listener field is read when the
            // tap happens, so calling setListener after binding still takes effect.
            holder.setOnClickListener(R.id.layout_root, v -> {
                if (badgeActionListener != null) {
                    badgeActionListener.onAddClick();
                }
            });
        } else if (badge != null && !TextUtils.isEmpty(badge.id)) {
            // 勋章
            holder.setText(R.id.tv_name, badge.title);
            holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.c_34));
            FrescoImageView imgBadge = (FrescoImageView) holder.getView(R.id.img_badge);
            imgBadge.setImageUri(badge.img_url);
            // A recycled holder may last have shown an empty slot, so the image and delete icon
            // are made visible again here.
            holder.setVisibility(R.id.img_badge, View.VISIBLE);
            holder.setVisibility(R.id.icon_del, View.VISIBLE);
            holder.setOnClickListener(R.id.icon_del, v -> onDeleteClick(badge, v));
            holder.setOnClickListener(R.id.img_badge, v -> onBadgeClick(badge, v));
        } else {
            // 空勋章位
            holder.setText(R.id.tv_name, "Empty");
            holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.c_bc));
            // INVISIBLE rather than GONE keeps the empty slot the same size as a filled badge.
            holder.setVisibility(R.id.img_badge, View.INVISIBLE);
            holder.setVisibility(R.id.icon_del, View.INVISIBLE);
            // No-op listeners replace any left from when this holder showed a badge, so a recycled
            // empty slot cannot delete or select a stale badge.
            holder.setOnClickListener(R.id.icon_del, v -> { });
            holder.setOnClickListener(R.id.img_badge, v -> { });
        }
    }

    /**
     * Uses the same id test as bindBadge so the layout and the binding agree; viewType is not used
     * and receives the adapter position.
     */
    public int getBadgeLayout(BadgeInfoEntity badge, int viewType) {
        if (badge != null && !TextUtils.isEmpty(badge.id) && badge.id.equals("-1")) {
            return R.layout.item_equip_badge_empty;
        } else {
            return R.layout.item_equip_badge;
        }
    }

    // 根据 item 选择不同的布局
    @Override
    public int getLayoutResId(Object item, int position) {
        return getBadgeLayout((BadgeInfoEntity) item, position);
    }

    private void onDeleteClick(BadgeInfoEntity badge, View v) {
        if (badgeActionListener!=null) {
            badgeActionListener.onBadgeDelete(badge);
        }
    }

    private void onBadgeClick(BadgeInfoEntity badge, View v) {
        if (badgeActionListener!=null) {
            badgeActionListener.onBadgeSelect(badge);
        }
    }

    private BadgeActionListener badgeActionListener;

    public void setListener(BadgeActionListener listener) {
        this.badgeActionListener = listener;
    }

    public interface BadgeActionListener {
        void onAddClick();
        void onBadgeDelete(BadgeInfoEntity badge);
        void onBadgeSelect(BadgeInfoEntity badge);
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindBadge(base, (BadgeInfoEntity) item, position);
    }

}
