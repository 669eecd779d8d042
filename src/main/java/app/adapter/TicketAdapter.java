/*
 * Binds goods entries in one of two modes fixed at construction. Mode 1 is a store row with buy
 * and send buttons, and mode 2 is an owned-item row with use and send buttons. getLayoutResId
 * defers to getItemLayout, which picks the layout by mode. bindGoods sets the shared fields
 * (period, price, rarity icon, bag count, preview), then the mode's buttons, each forwarding
 * through a private handler to the TicketListener from setListener. Send taps carry 1 from the
 * store and 2 from the owned list, so one callback can tell them apart.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class TicketAdapter extends BaseRecyclerAdapter<GoodsEntity> {
    private Context context;
    // 1 store 2 pack
    private int type;
    /**
     * Null until setListener is called. Every handler checks it, so taps before then do nothing.
     */
    private TicketListener listener;

    public TicketAdapter(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
    }

    public void bindGoods(final BaseViewHolder holder, final GoodsEntity goods, final int position) {
        // A null entry leaves the row's views as they were.
        if (goods == null) {
            return;
        }
        holder.setText(R.id.time_limit, goods.period);
        holder.setText(R.id.tv_price, goods.price);
        // The rarity icon needs a non-empty level and a type other than "5". Otherwise resource 0
        // is passed in place of an icon.
        if (!TextUtils.isEmpty(goods.level) && !goods.type.equals("5")) {
            holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(goods.level));
        } else {
            holder.setBackgroundResource(R.id.img_grade, 0);
        }
        // A count of zero or less hides the label; a count of 3 shows "3 in bag".
        if (goods.has_num <= 0) {
            holder.setVisibility(R.id.mall_num, View.GONE);
        } else {
            holder.setText(R.id.mall_num, goods.has_num + " in bag");
            holder.setVisibility(R.id.mall_num, View.VISIBLE);
        }
        // full_tip appears only when enter_type is 2.
        holder.setVisibility(R.id.full_tip, goods.enter_type == 2 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            // The sale window shows only when both timestamps are positive, formatted as
            // launch-unload.
            if (goods.launch_time > 0 && goods.unload_time > 0) {
                holder.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(goods.launch_time) + "-" + DateUtils.formatMonthDaySeconds(goods.unload_time));
                holder.setVisibility(R.id.limit_sale, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.limit_sale, View.GONE);
            }
            ImageView img_currency = holder.getView(R.id.img_currency);
            // Store rows always show the tickets currency icon.
            img_currency.setBackgroundResource(R.drawable.icon_wallet_tickets);
            // Rows are reused, so these defaults are reset before the type "5" check. Without
            // them, a row first bound as type "5" would keep tv_send and tv_buy hidden for other
            // goods.
            holder.setVisibility(R.id.tv_own, View.GONE);
            holder.setVisibility(R.id.tv_send, View.VISIBLE);
            holder.setVisibility(R.id.tv_buy, View.VISIBLE);
            // Type "5" replaces buy and send with a single tv_own button labeled "Buy", handled by
            // onBuyClick.
            if (goods.type.equals("5")) {
                holder.setVisibility(R.id.tv_send, View.GONE);
                holder.setVisibility(R.id.tv_buy, View.GONE);
                holder.setVisibility(R.id.tv_own, View.VISIBLE);
                holder.setText(R.id.tv_own, "Buy");
                holder.setOnClickListener(R.id.tv_own, v -> onBuyClick(goods, v));
            } else {
                holder.setOnClickListener(R.id.tv_send, v -> onGiftClick(goods, v));
                holder.setOnClickListener(R.id.tv_buy, v -> onPurchaseClick(goods, v));
            }
            // An is_buy of 1 disables tv_buy and labels it "Obtained". Any other value restores
            // the buy style and enables the button.
            if (goods.is_buy == 1) {
                holder.setText(R.id.tv_buy, "Obtained");
                holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_have_buy);
                holder.setEnabled(R.id.tv_buy, false);
            } else {
                holder.setText(R.id.tv_buy, "Buy");
                holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_mall_buy);
                holder.setEnabled(R.id.tv_buy, true);
            }
        } else if (type == 2) {
            // An is_use of 1 hides tip_use and shows "In use" in c_34 on bg_mine_used. Any other
            // value shows "Use" in white on bg_mine_unused.
            holder.setVisibility(R.id.tip_use, goods.is_use == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.setText(R.id.btn_use, goods.is_use == 1 ? "In use" : "Use");
            holder.setTextColor(R.id.btn_use, goods.is_use == 1 ? context.getResources().getColor(R.color.c_34) : context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
            holder.setBackgroundResource(R.id.btn_use, goods.is_use == 1 ? R.drawable.bg_mine_used : R.drawable.bg_mine_unused);
            // Types "11", "13" and "15" cannot be sent from the owned list.
            if (goods.type.equals("15") || goods.type.equals("13") || goods.type.equals("11")) {
                holder.setVisibility(R.id.btn_send, View.GONE);
            } else {
                holder.setVisibility(R.id.btn_send, View.VISIBLE);
            }
            // Use taps reach the listener whatever is_use holds, so the listener decides what a
            // tap on an in-use item does.
            holder.setOnClickListener(R.id.btn_use, v -> onUseClick(goods, v));
            holder.setOnClickListener(R.id.btn_send, v -> onSendClick(goods, v));
        }
        // An empty pre_img hides the static preview and shows avatar_svga instead. INVISIBLE keeps
        // both views' space.
        if (!TextUtils.isEmpty(goods.pre_img)) {
            holder.setImageUri(R.id.pre_img, goods.pre_img);
            holder.setVisibility(R.id.pre_img, View.VISIBLE);
            holder.setVisibility(R.id.avatar_svga, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.pre_img, View.INVISIBLE);
            holder.setVisibility(R.id.avatar_svga, View.VISIBLE);
        }
        holder.setOnClickListener(R.id.pre_img, v -> onPreviewClick(goods, v));

    }

    private void onPreviewClick(GoodsEntity goods, View view) {
        if (listener != null) {
            listener.onPreview(goods);
        }
    }

    private void onSendClick(GoodsEntity goods, View view) {
        if (listener != null) {
            listener.onSendAction(goods,2);
        }
    }

    private void onUseClick(GoodsEntity goods, View view) {
        if (listener != null) {
            listener.onUse(goods);
        }
    }

    private void onPurchaseClick(GoodsEntity goods, View view) {
        // Repeats the is_buy check, so an owned item never triggers onBuy from tv_buy.
        if (listener != null && goods.is_buy != 1) {
            listener.onBuy(goods);
        }
    }

    private void onGiftClick(GoodsEntity goods, View view) {
        if (listener != null) {
            listener.onSendAction(goods,1);
        }
    }

    private void onBuyClick(GoodsEntity goods, View view) {
        // Applies the same is_buy gate as onPurchaseClick, for the type "5" tv_own button.
        if (listener != null && goods.is_buy != 1) {
            listener.onBuy(goods);
        }
    }

    @Override
    public int getLayoutResId(GoodsEntity item, int position) {
        return getItemLayout(item, position);
    }

    public int getItemLayout(GoodsEntity item, int position) {
        // Any type other than 1 gets item_mine_frame.
        if (this.type == 1) {
            return R.layout.item_frame;
        }
        return R.layout.item_mine_frame;
    }

    public void setListener(TicketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, GoodsEntity item, int position) {
        bindGoods(holder, item, position);
    }

    public interface TicketListener {
        void onBuy(GoodsEntity goods);

        void onPreview(GoodsEntity goods);

        void onUse(GoodsEntity goods);

        /**
         * type is 1 for a store gift tap and 2 for an owned-list send tap.
         */
        void onSendAction(GoodsEntity item, int type);
    }
}
