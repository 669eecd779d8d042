/*
 * Binds gift entries into grid cells that show the image, name, gold value and a selection mark.
 * The click listener is fixed at construction. A tap on the redeem area hands the bound entity to
 * that listener, and a null listener makes taps do nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.AppUtils;
import com.ganhigh.melrinex.R;

public class GiftDetailItem extends BaseRecyclerAdapter {

    private GiftItemClickListener listener;

    public GiftDetailItem(Context context, GiftItemClickListener itemClickListener) {
        super(context, R.layout.item_gift_image_im);
        this.listener = itemClickListener;
    }

    public void bind(BaseViewHolder holder, GiftDetailEntity bean, int position) {
        holder.setImageUri(R.id.img_gift, bean.image);
        holder.setText(R.id.tv_title, bean.name);
        AppUtils.formatCount(bean.coin);
        // The gold field is shown as a plain number, with no count formatting.
        holder.setText(R.id.tv_content, String.valueOf(bean.gold));
        // The select flag is applied on every bind, so a recycled cell never keeps an earlier
        // item's mark.
        holder.setVisibleOrGone(R.id.img_select, bean.select);
        holder.setOnClickListener(R.id.layout_redeem, view -> onGiftClick(bean, view));
    }

    private void onGiftClick(GiftDetailEntity item, View v) {
        if (listener != null) {
            listener.itemClick(item);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // The cast requires every item in the list to be a GiftDetailEntity.
        bind(holder, (GiftDetailEntity) o, position);
    }

    public interface GiftItemClickListener {
        void itemClick(GiftDetailEntity item);
    }
}
