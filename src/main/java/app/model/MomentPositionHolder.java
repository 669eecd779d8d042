package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentPositionHolder {
    public int index;
    public MomentDetailEntity moment;
    public int type;

    /**
     * The type argument goes to index, and k goes to type.
     */
    public MomentPositionHolder(MomentDetailEntity moment, int type, int k) {
        this.index = type;
        this.moment = moment;
        this.type = k;
    }
}
