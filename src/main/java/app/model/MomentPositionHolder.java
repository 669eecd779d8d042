/*
 * Holds a moment, an index and a type; the constructor takes them in the order moment, index,
 * type.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentPositionHolder {
    public int index;
    public MomentDetailEntity moment;
    public int type;

    public MomentPositionHolder(MomentDetailEntity moment, int index, int type) {
        this.index = index;
        this.moment = moment;
        this.type = type;
    }
}
