/*
 * Pairs a moment with a boolean flag, both private and set at construction; the moment is read
 * through getMoment.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentFlagHolder {
    private boolean flag;
    private MomentDetailEntity moment;
    public MomentDetailEntity getMoment() {
        return moment;
    }
    public MomentFlagHolder(MomentDetailEntity moment, boolean flag) {
        this.moment = moment;
        this.flag = flag;
    }
}
