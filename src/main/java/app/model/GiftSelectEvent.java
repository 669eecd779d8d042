/*
 * Carries one GiftDetailEntity in a public field set by the constructor.
 */
package app.model;

import com.melrinex.phtt.bean.GiftDetailEntity;

public class GiftSelectEvent {
    public GiftDetailEntity giftDetail;

    public GiftSelectEvent(GiftDetailEntity giftDetail) {
        this.giftDetail = giftDetail;
    }
}
