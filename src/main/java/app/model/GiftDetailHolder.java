/*
 * Pairs an int gift id with a GiftDetailEntity, both held in public fields set by the constructor.
 */
package app.model;

import com.melrinex.phtt.bean.GiftDetailEntity;

public class GiftDetailHolder{
    public int giftId;
    public GiftDetailEntity giftDetail;
    public GiftDetailHolder(int giftId, GiftDetailEntity giftDetail) {
        this.giftId = giftId;
        this.giftDetail = giftDetail;
    }
}
