/*
 * Carries one GoodsEntity in a public field set at construction.
 */
package app.model;

import com.melrinex.phtt.bean.GoodsEntity;

public class BagSelectEvent {
    public GoodsEntity goods;
    public BagSelectEvent(GoodsEntity goods) {
        this.goods = goods;
    }
}
