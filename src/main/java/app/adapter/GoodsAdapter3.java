/*
 * Binds theme goods in a layout chosen by the mode given at construction. Mode 1 uses the mall
 * layout with buy and send actions; any other mode uses the owned-item layout, and only mode 2
 * binds its use button. Every row shows a preview image list, a rarity icon, the period and the
 * price. Button taps go to an ItemListener set through setOnGoodsActionListener, and the adapter
 * itself never changes an item's bought or in-use flags.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class GoodsAdapter3 extends BaseRecyclerAdapter {
    private int mode;
    private ItemListener listener;
    private Context context;

    public GoodsAdapter3(Context context , int mode) {
        super(context);
        this.context=context;
        this.mode=mode;
    }

    @Override
    public int getLayoutResId(Object data, int position) {
        GoodsEntity item= (GoodsEntity) data;
        // The layout depends only on mode, never on the item, so all rows of one adapter share a
        // layout.
        return (mode == 1) ? R.layout.item_mall_theme : R.layout.item_mine_theme;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final GoodsEntity item= (GoodsEntity) data;
        FrescoImageView pre_img=holder.getView(R.id.pre_img);
        pre_img.setImageUriList(context,item.img_url);
        // The rarity icon is set only for a non-empty level. Otherwise the view's background is
        // cleared.
        if(!TextUtils.isEmpty(item.level)){
            holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(item.level));
        }else{
            holder.setBackgroundResource(R.id.img_grade, 0);
        }
        holder.setText(R.id.time_limit,item.period);
        holder.setText(R.id.tv_price,item.price);

        if (mode == 1) {
            // The sale window is shown only when both times are positive; if either is zero or
            // below, the view is gone.
            if (item.launch_time>0&&item.unload_time>0){
                // Each end is formatted separately, and the two are joined with "-".
                holder.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(item.launch_time)+
                        "-"+DateUtils.formatMonthDaySeconds(item.unload_time));
                holder.setVisibility(R.id.limit_sale,View.VISIBLE);
            }else {
                holder.setVisibility(R.id.limit_sale,View.GONE);
            }
                // These listeners capture this row's item and are set again on every bind, so a
                // recycled row never sends a previous item.
                holder.setOnClickListener(R.id.tv_send, v -> onSendClick(item, v));
            holder.setOnClickListener(R.id.tv_buy, v -> onBuyClick(item, v));
            // A bought item (is_buy == 1) shows "Obtained" with a disabled button; any other value
            // shows "Buy" and stays enabled.
            if (item.is_buy == 1) {
                holder.setText(R.id.tv_buy, "Obtained");
                holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_have_buy);
                holder.setEnabled(R.id.tv_buy, false);
            } else {
                holder.setText(R.id.tv_buy, "Buy");
                holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_mall_buy);
                holder.setEnabled(R.id.tv_buy, true);
            }

        } else if (mode == 2) {

            // Only is_use == 1 counts as in use: it reads "In use" in c_34 on bg_mine_used, and
            // anything else reads "Use" in white on bg_mine_unused.
            holder.setText(R.id.btn_use,item.is_use != 1 ? "Use" : "In use");
            holder.setTextColor(R.id.btn_use,
                    item.is_use != 1 ? context.getResources().getColor(com.ganhigh.melrinex.R.color.white) : context.getResources().getColor(R.color.c_34));
            holder.setBackgroundResource(R.id.btn_use, item.is_use == 1 ? R.drawable.bg_mine_used :
                    R.drawable.bg_mine_unused);

            holder.setOnClickListener(R.id.btn_use, v -> onUseClick(item, v));
        }
    }

    private void onSendClick(GoodsEntity item,View v) {
        if(listener!=null){
            listener.onSend(item);
        }
    }

    private void onBuyClick(GoodsEntity item,View v) {
        // The is_buy check backs up the disabled button, so a bought item never reaches onBuy even
        // if a click arrives.
        if(listener!=null && item.is_buy!=1){
            listener.onBuy(item);
        }
    }

    private void onUseClick(GoodsEntity item,View v) {
        if(listener!=null){
            listener.onUse(item);
        }
    }


    public void setOnGoodsActionListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {

        void onBuy(GoodsEntity item);

        void onUse(GoodsEntity item);

        void onSend(GoodsEntity item);

    }
}
