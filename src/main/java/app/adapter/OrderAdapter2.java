package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import listener.OnOrderActionListener;

/**
 * The user's orders as the buyer sees them: the idol, the first order line, the total and the
 * status. An order awaiting payment (status 0) shows the pay action; a tap on a row goes to the
 * item click listener with its position.
 */
public class OrderAdapter2 extends BaseRecyclerAdapter<OrderItemEntity> {

    private OnOrderActionListener listener;

    public OrderAdapter2(Context context) {
        super(context, R.layout.item_order_row);
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, OrderItemEntity item, int position) {
        if (item == null) return;
        holder.setImageUri(R.id.img_avatar, item.supplier_avatar);
        holder.setText(R.id.tv_name, item.supplier_username);
        OrderAdapter.bindOrder(holder, item);
        holder.setVisibleOrGone(R.id.tv_action, item.order_status_code == 0);
        holder.setText(R.id.tv_action, holder.getRootView().getContext().getString(R.string.order_pay));
        holder.setOnClickListener(R.id.tv_action, v -> {
            if (listener != null) listener.onOrderStatusClick(position, item);
        });
        holder.setOnClickListener(R.id.layout_root, v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        });
    }
}
