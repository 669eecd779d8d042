/*
 * Binds badge entries into rows built from item_my_badge_order. The base adapter calls onUpdate
 * for each row, which casts the item and passes it to bindBadge. A row with an image URL shows the
 * badge picture, and a row without one shows the add icon instead.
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

public class BadgeTopAdapter extends BaseRecyclerAdapter {

    private Context context;

    public BadgeTopAdapter(Context context) {
        super(context, R.layout.item_my_badge_order);
        this.context = context;
    }

    public void bindBadge(BaseViewHolder holder, BadgeInfoEntity entity, final int position) {
        FrescoImageView badgeImg = (FrescoImageView) holder.getView(R.id.badge_img);
        // The two views swap with INVISIBLE rather than GONE, so each keeps its space and a row is
        // the same size whether it holds a badge or the add slot.
        if (!TextUtils.isEmpty(entity.img_url)) {
            holder.setVisibility(R.id.img_add, View.INVISIBLE);
            badgeImg.setImageUri(entity.img_url);
            badgeImg.setVisibility(View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_add, View.VISIBLE);
            badgeImg.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBadge(holder, (BadgeInfoEntity) item, position);
    }
}
