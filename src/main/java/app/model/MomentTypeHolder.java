/*
 * Holds a moment with an int type and an int index, all public fields that the constructor takes
 * in that order.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentTypeHolder {
    public MomentDetailEntity moment;
    public int type;
    public int index;

    public MomentTypeHolder(MomentDetailEntity moment, int type, int index) {
        this.moment = moment;
        this.type = type;
        this.index = index;
    }
}
