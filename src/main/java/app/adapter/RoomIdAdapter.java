/*
 * Lists room numbers, choosing the row per item from menu. Menu 1 shows a store row with a sale
 * window, a price and a row tap; every other value gets the "mine" row, where menu 2 shows use
 * state and a use button. Taps are forwarded to the ItemActionListener given through setListener
 * and are ignored while none is set.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class RoomIdAdapter extends BaseRecyclerAdapter {

    private Context context;
    private ItemActionListener listener;

    public RoomIdAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId(Object model, int position) {
        GoodsEntity item = (GoodsEntity) model;
        return layoutFor(item, position);
    }

    /**
     * Only menu 1 gets the store layout; 2 and any other value get the "mine" layout.
     */
    public int layoutFor(GoodsEntity item, int position) {
        if (item.menu==1){
            return R.layout.item_room_id;
        }else{
            return R.layout.item_room_id_mine;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object model, int position) {
        bindGoods(helper, (GoodsEntity) model, position);
    }

    public void bindGoods(BaseViewHolder helper, GoodsEntity item, int position) {
        if (item == null) return;

        // Without a level the grade image is hidden, so a recycled row does not show another item's
        // grade.
        if (!TextUtils.isEmpty(item.level)) {
            helper.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(item.level));
            helper.setVisibility(R.id.img_grade, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.img_grade, View.INVISIBLE);
        }

        //房间靓号名
        helper.setText(R.id.tv_id,item.room_digit);

        // Menu values other than 1 and 2 bind only the grade and the room number.
        if (item.menu==1) {

            // 限时销售：仅当有时间范围时显示
            if (item.launch_time > 0 && item.unload_time > 0) {
                String start = DateUtils.formatMonthDaySeconds(item.launch_time);
                String end = DateUtils.formatMonthDaySeconds(item.unload_time);
                helper.setText(R.id.limit_sale, start + "-" + end);
                helper.setVisibility(R.id.limit_sale, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.limit_sale, View.GONE);
            }

            //显示价格
            helper.setText(R.id.tv_price,item.price);

            helper.setOnClickListener(R.id.layout_root, v -> onRootClick(item, v));

        }else if (item.menu==2){
            // is_use 1 means the number is in use: the tip is hidden, the button reads "In use" in
            // c_34 on the used background. Any other value shows the tip and a "Use" button in
            // white on the unused background.
            helper.setVisibility(R.id.tip_use, item.is_use == 1 ? View.INVISIBLE : View.VISIBLE);
            helper.setText(R.id.btn_use, item.is_use == 1 ? "In use" : "Use");
            helper.setTextColor(R.id.btn_use, item.is_use == 1 ? context.getResources().getColor(R.color.c_34) : context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
            helper.setBackgroundResource(R.id.btn_use, item.is_use == 1 ? R.drawable.bg_mine_used : R.drawable.bg_mine_unused);
            // The use tap is forwarded whether or not the number is already in use.
            helper.setOnClickListener(R.id.btn_use, v -> onUseClick(item, v));
        }

    }

    private void onRootClick(GoodsEntity item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
    private void onUseClick(GoodsEntity item, View view) {
        if (listener != null) {
            listener.onUseClick(item);
        }
    }

    /**
     * onItemClick comes from a store-row tap, and onUseClick from the use button on menu 2 rows.
     */
    public interface ItemActionListener {
        void onItemClick(GoodsEntity item);
        void onUseClick(GoodsEntity item);
    }


}
