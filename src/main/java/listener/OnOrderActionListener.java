package listener;

import com.melrinex.phtt.bean.OrderItemEntity;

/**
 * Taps on an order row: its action button (pay, confirm, ... by the order's status) or the row
 * itself; position is the row, item its order.
 */
public interface OnOrderActionListener {
    void onOrderStatusClick(int position, OrderItemEntity item);

    void onOrderItemClick(int position, OrderItemEntity item);
}
