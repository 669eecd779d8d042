/*
 * Shows gift entries in a recycler list. onUpdate casts each item to a gift entity, and bindGift
 * fills in the image, name and gold value. It shows the selection mark when the gift's select flag
 * is set. A tap on the redeem area posts a GiftSelectEvent carrying the gift on the default
 * EventBus.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.AppUtils;
import com.ganhigh.melrinex.R;

import app.model.GiftSelectEvent;
import org.greenrobot.eventbus.EventBus;

public class GiftImPageAdapter extends BaseRecyclerAdapter  {

    public GiftImPageAdapter(Context context) {
        super(context,R.layout.item_gift_image_im);
    }

    public void bindGift(BaseViewHolder viewHolder, GiftDetailEntity item, int position) {
        viewHolder.setImageUri(R.id.img_gift, item.image);
        viewHolder.setText(R.id.tv_title, item.name);
        AppUtils.formatCount(item.coin);
        viewHolder.setText(R.id.tv_content, String.valueOf(item.gold));

        // The adapter never changes select itself; it only reflects the entity's flag when the row
        // is bound.
        viewHolder.setVisibleOrGone(R.id.img_select, item.select);

        viewHolder.setOnClickListener(R.id.layout_redeem, v -> redeemGift(item, v));
    }

    private static void redeemGift(GiftDetailEntity item, View v) {
        EventBus.getDefault().post(new GiftSelectEvent(item));
    }

    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object item, int position) {
        bindGift(viewHolder,(GiftDetailEntity)item,position);
    }

}
