/*
 * Shows shop goods, each with a rarity badge, an optional sale window, a title, a preview image
 * and a price. The layout is chosen per item through getLayoutResId and getItemLayout. A tap on
 * tv_own reports a buy and a tap on the row root reports a detail request, both through the
 * listener set through setListener.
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

public class SpecialGoodsAdapter extends BaseRecyclerAdapter {


    /**
     * Stored from the constructor; none of the methods shown here read it.
     */
    private int viewType;

    private SpecialActionListener listener;

    private Context context;

    public SpecialGoodsAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        // The base adapter asks for a layout per item. The item is cast to GoodsEntity and passed
        // to getItemLayout, which returns item_special for every item.
        return getItemLayout((GoodsEntity) item, position);
    }

    public int getItemLayout(GoodsEntity item, int position) {
        return R.layout.item_special;
    }

    public void setListener(SpecialActionListener listener) {
        this.listener = listener;
    }

    private void notifyBuy(GoodsEntity entity, View view) {
        if (listener != null) {
            listener.onBuy(entity);
        }
    }

    private void notifyDetail(GoodsEntity entity, View view) {
        if (listener != null) {
            listener.onDetail(entity);
        }
    }

    public void bindGoods(BaseViewHolder holder, GoodsEntity entity, int position) {

        if (entity == null) {
            return;
        }

        // An empty level clears img_grade's background.
        if (!TextUtils.isEmpty(entity.level)) {
            holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(entity.level));
        } else {
            holder.setBackgroundResource(R.id.img_grade, 0);
        }

        // The sale window is shown only when both times are positive, as "start-end" with each
        // time formatted by formatMonthDaySeconds. If either time is 0 or negative, the view is
        // hidden with GONE.
        if (entity.launch_time > 0 && entity.unload_time > 0) {
            holder.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(entity.launch_time) + "-" + DateUtils.formatMonthDaySeconds(entity.unload_time));
            holder.setVisibility(R.id.limit_sale, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.limit_sale, View.GONE);
        }

        holder.setText(R.id.name_tv, entity.title);
        FrescoImageView imageView = (FrescoImageView) holder.getView(R.id.pre_img);
        imageView.setImageUri(entity.pre_img);
        holder.setText(R.id.tv_price, entity.price);
        // tv_own triggers the buy callback. It sits inside lay_root, whose click triggers the
        // detail callback.
        holder.setOnClickListener(R.id.tv_own, v -> {
            notifyBuy(entity, v);
        });

        holder.setOnClickListener(R.id.lay_root, v -> {
            notifyDetail(entity, v);
        });

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindGoods(holder, (GoodsEntity) item, position);
    }


    public interface SpecialActionListener {

        void onBuy(GoodsEntity entity);

        void onDetail(GoodsEntity entity);

    }

}
