package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.OrderInnerEntity;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import listener.OnOrderActionListener;

/**
 * The idol's orders as the seller sees them: the customer, the first order line, the total and
 * the status. A paid order waiting for the seller (status 1) shows the action that moves it on.
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderItemEntity> {

    private OnOrderActionListener listener;

    public OrderAdapter(Context context) {
        super(context, R.layout.item_order_row);
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, OrderItemEntity item, int position) {
        if (item == null) return;
        holder.setImageUri(R.id.img_avatar, item.customer_avatar);
        holder.setText(R.id.tv_name, item.customer_username);
        bindOrder(holder, item);
        holder.setVisibleOrGone(R.id.tv_action, item.order_status_code == 1);
        holder.setText(R.id.tv_action, holder.getRootView().getContext().getString(R.string.confirm));
        holder.setOnClickListener(R.id.tv_action, v -> {
            if (listener != null) listener.onOrderStatusClick(position, item);
        });
        holder.setOnClickListener(R.id.layout_root, v -> {
            if (listener != null) listener.onOrderItemClick(position, item);
        });
    }

    static void bindOrder(BaseViewHolder holder, OrderItemEntity item) {
        if (item.order_item != null && !item.order_item.isEmpty()) {
            OrderInnerEntity inner = item.order_item.get(0);
            holder.setImageUri(R.id.img_skill, inner.image);
            holder.setText(R.id.tv_skill, inner.name + " x" + inner.qty);
        }
        holder.setText(R.id.tv_total, item.total_price);
        holder.setText(R.id.tv_status, item.order_status);
        holder.setText(R.id.tv_time, item.created_at);
    }
}
