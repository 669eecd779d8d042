package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The newcomer's welcome gifts (BroadCastJoinEntity.newer_product) in the welcome dialogs: each
 * item's picture, title and period, in the bag item tile, with no price, count or sponsor.
 */
public class NewerProductAdapter extends BaseRecyclerAdapter<GoodsEntity> {

    public NewerProductAdapter(Context context) {
        super(context, R.layout.item_bag_image);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, GoodsEntity item, int position) {
        holder.setImageUri(R.id.img_gift, !TextUtils.isEmpty(item.pre_img) ? item.pre_img : item.img);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, item.period);
        holder.setVisibility(R.id.tv_content, TextUtils.isEmpty(item.period) ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.tv_point, View.GONE);
        holder.setVisibility(R.id.price_img, View.GONE);
        holder.setVisibility(R.id.user_lay, View.GONE);
        holder.setVisibility(R.id.img_select, View.GONE);
    }
}
