package app.model;

import com.melrinex.phtt.bean.OrderItemEntity;

/**
 * An order changed on its detail screen: entity is the order as the server returned it, position
 * the row of the list screen that opened the detail.
 */
public class OrderChangeEvent {
    public int position;
    public OrderItemEntity entity;

    public OrderChangeEvent(int position, OrderItemEntity entity) {
        this.position = position;
        this.entity = entity;
    }
}
