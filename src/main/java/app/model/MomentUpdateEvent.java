package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * A moment changed in its detail screen; the lists replace their copy.
 */
public class MomentUpdateEvent {
    public MomentDetailEntity moment;
    public boolean update;

    public MomentUpdateEvent(MomentDetailEntity moment, boolean update) {
        this.moment = moment;
        this.update = update;
    }

    public MomentDetailEntity getEntity() {
        return moment;
    }
}
