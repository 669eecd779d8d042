/*
 * Carries one GiftDetailEntity in a public field assigned at construction.
 */
package app.model;

import com.melrinex.phtt.bean.GiftDetailEntity;

public class GiftAnimEvent {
    public GiftDetailEntity giftDetail;
    public GiftAnimEvent(GiftDetailEntity giftDetail) {
        this.giftDetail = giftDetail;
    }
}
