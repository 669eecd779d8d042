/*
 * Draws one gift of a gift wall per item. The cell background comes from DrawableMapper using the
 * gift's level and received count, and the image loads through Glide. Whether receive_num is above
 * zero decides both the image style and the count label, so a gift with a count of zero or less
 * appears in grayscale with no label.
 */
package app.adapter;

import android.content.Context;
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

public class GiftWallAdapter3 extends BaseRecyclerAdapter {

    private Context context;

    public GiftWallAdapter3(Context context) {
        super(context, R.layout.item_gift_wall_second);
        this.context = context;
    }

    public void bindGiftWallChild(BaseViewHolder holder, GiftWallChildEntity taskInfo, int position) {
        if (taskInfo != null) {
            holder.setBackgroundResource(R.id.center_lay, DrawableMapper.getOwnBadgeBgRes(taskInfo.gift_level, taskInfo.receive_num));
            ImageView giftImg = (ImageView) holder.getView(R.id.img_gift);
            holder.setText(R.id.tv_name, taskInfo.name);
            if (taskInfo.receive_num > 0) {
                Glide.with(context).load(taskInfo.image).into(giftImg);
            } else {
                // 未收到的礼物以黑白效果显示
                ((RequestBuilder) Glide.with(context).load(taskInfo.image).transform(new GrayscaleTransformation())).into(giftImg);
            }
            // Both labels are set on every bind because holders are recycled, and common_label_tv
            // is hidden in either case. For receive_num 5, the label reads "X5" on a background
            // chosen by gift level.
            if (taskInfo.receive_num>0) {
                holder.setText(R.id.label_tv, "X" + taskInfo.receive_num);
                holder.setBackgroundResource(R.id.label_tv, DrawableMapper.getBadgeBgRes(taskInfo.gift_level));
                holder.setVisibility(R.id.common_label_tv, View.GONE);
                holder.setVisibility(R.id.label_tv, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.common_label_tv, View.GONE);
                holder.setVisibility(R.id.label_tv, View.GONE);
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindGiftWallChild(base, (GiftWallChildEntity) item, position);
    }

}
