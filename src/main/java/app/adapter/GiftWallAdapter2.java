/*
 * Binds gift wall entries through onUpdate → bindGiftWallItem: the image is loaded with Glide,
 * greyed out while receive_num is zero or below, and a count badge coloured by gift level appears
 * only for received gifts.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrinex.phtt.bean.GiftWallChildEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Shows each gift image in full colour once received (receive_num > 0), otherwise through a
 * GrayscaleTransformation, with a count badge only for received gifts.
 */
public class GiftWallAdapter2 extends BaseRecyclerAdapter {
    private Context context;

    public GiftWallAdapter2(Context context) {
        super(context, R.layout.item_gift_wall);
        this.context = context;
    }

    /**
     * A null item returns early without touching the recycled views.
     */
    public void bindGiftWallItem(BaseViewHolder holder, GiftWallChildEntity item, int posion) {
        if (item == null) return;


        ImageView iv_gift = (ImageView) holder.getView(R.id.img_gift);
        // Both branches load the same image; only the grayscale transform differs, so a value of 0
        // or any negative count shows the gift greyed out.
        if (item.receive_num > 0) {
            Glide.with(context)
                    .load(item.image)
                    .into(iv_gift);
        } else {
            // gifts not received yet get an extra transformation
            ((RequestBuilder) Glide.with(context)
                    .load(item.image)
                    .transform(new GrayscaleTransformation()))
                    .into(iv_gift);
        }

        if (item.receive_num > 0) {
            // For example receive_num 3 shows "X3".
            holder.setText(R.id.label_tv, "X" + item.receive_num);
            if (!TextUtils.isEmpty(item.gift_level)) {
                holder.setBackgroundResource(R.id.label_tv, DrawableMapper.getBadgeBgRes(item.gift_level));
            } else {
                // Resource 0 clears any badge background left by a previously bound item with a
                // level.
                holder.setBackgroundResource(R.id.label_tv, 0);
            }
            holder.setVisibility(R.id.label_tv, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
            holder.setVisibility(R.id.label_tv, View.GONE);
        }

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindGiftWallItem(holder, (GiftWallChildEntity) item, position);
    }
}
