/*
 * Binds shop goods to list rows. It picks a row layout from each item's type string, then fills
 * the grade icon, the limited-sale window, the price and the tap handlers. Taps are forwarded to
 * the ItemActionListener registered through setListener; until one is set, taps do nothing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class MallItemAdapter extends BaseRecyclerAdapter {

    private Context context;
    private int mode;
    private ItemActionListener listener;

    public MallItemAdapter(Context context,int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public int getLayoutResId(Object model, int position) {
        return layoutFor((GoodsEntity) model, position);
    }

    /**
     * Maps type "4" to the room-number row, "2" to the entrance row with an svga view and "10" to
     * the mode row. Any other string gets the frame row. The type must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public int layoutFor(GoodsEntity item, int position) {
        switch(item.type) {
            case "4": return R.layout.item_room_id;
            case "2": return R.layout.item_mall_entrance_svga;
            case "10": return R.layout.item_mode;
            default: return R.layout.item_frame;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object model, int position) {
        bindGoods(helper, (GoodsEntity) model, position);
    }


    /**
     * Every item sets or clears the grade icon and the sale label, so a recycled row never keeps
     * another item's values. A null item leaves the row as it was.
     */
    public void bindGoods(BaseViewHolder helper, GoodsEntity item, int position) {
        if (item == null) return;

        if (!TextUtils.isEmpty(item.level)) {
            helper.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(item.level));
        } else {
            // Resource 0 is passed so a row without a level shows no grade icon.
            helper.setBackgroundResource(R.id.img_grade, 0);
        }

        // 限时销售：仅当有时间范围时显示
        if (item.launch_time > 0 && item.unload_time > 0) {
            // Both times are formatted and joined with a hyphen into one label. A launch time of 0
            // hides the label even when an unload time is set.
            String start = DateUtils.formatMonthDaySeconds(item.launch_time);
            String end = DateUtils.formatMonthDaySeconds(item.unload_time);
            helper.setText(R.id.limit_sale, start + "-" + end);
            helper.setVisibility(R.id.limit_sale, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.limit_sale, View.GONE);
        }

        // Type "4" rows bind only the room number and price, and tapping anywhere on the row goes
        // to onBuyClick.
        if(item.type.equals("4")) {
            //房间靓号名
            helper.setText(R.id.tv_id,item.room_digit);

            //显示价格
            helper.setText(R.id.tv_price,item.price);

            helper.setOnClickListener(R.id.layout_root, v -> onBuyClick(item, v));

        }else {
            // 时限
            helper.setText(R.id.time_limit, item.period);

            //显示价格
            helper.setText(R.id.tv_price,item.price);
            // For every other type, the tap target is tv_own, which is relabelled "Buy" while the
            // send and buy views are hidden.
            helper.setOnClickListener(R.id.tv_own, v -> onOwnClick(item, v));

            helper.setVisibility(R.id.tv_send, View.GONE);
            helper.setVisibility(R.id.tv_buy, View.GONE);
            helper.setVisibility(R.id.tv_own, View.VISIBLE);
            helper.setText(R.id.tv_own, "Buy");

            // Only types "1" and "2" touch the preview views. Other types, such as "10", leave
            // pre_img visibility as the layout or the previous bind set it.
            if (item.type.equals("1")) {
                // Type "1" with no preview image hides pre_img and shows avatar_svga.
                if (!TextUtils.isEmpty(item.pre_img)) {
                    helper.setImageUri(R.id.pre_img,item.pre_img);
                    helper.setVisibility(R.id.pre_img,View.VISIBLE);
                    helper.setVisibility(R.id.avatar_svga, View.INVISIBLE);
                } else {
                    helper.setVisibility(R.id.pre_img, View.INVISIBLE);
                    helper.setVisibility(R.id.avatar_svga, View.VISIBLE);
                }
            } else if (item.type.equals("2")) {
                // Type "2" loads the preview through Glide, bound to the adapter's context.
                ImageView preImage = (ImageView) helper.getView(R.id.pre_img);
                Glide.with(context).load(item.pre_img).into(preImage);
                preImage.setVisibility(View.VISIBLE);
            }

            helper.setOnClickListener(R.id.pre_img, v -> onPreviewClick(item, v));
        }


    }

    private void onBuyClick(GoodsEntity item, View view) {
        if (listener != null) {
            listener.onBuy(item);
        }
    }

    /**
     * The own button reports onBuy as well, so the listener cannot tell it apart from a row tap on
     * a type "4" item.
     */
    private void onOwnClick(GoodsEntity item, View view) {
        if (listener != null) {
            listener.onBuy(item);
        }
    }

    /**
     * The preview is forwarded only when both the context and a listener are present.
     */
    private void onPreviewClick(GoodsEntity item, View view) {
        if (context != null && listener != null) {
            listener.onPreview(item);
        }
    }

    /**
     * onBuy receives both type "4" row taps and tv_own taps, and onPreview receives preview image
     * taps.
     */
    public interface ItemActionListener {
        void onPreview(GoodsEntity item);
        void onBuy(GoodsEntity item);
    }
}
