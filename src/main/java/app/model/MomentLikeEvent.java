package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * A moment was liked or unliked (flag) elsewhere; position in the list.
 */
public class MomentLikeEvent {
    public MomentDetailEntity moment;
    public int flag;
    public int position;

    public MomentLikeEvent(MomentDetailEntity moment, int flag, int position) {
        this.moment = moment;
        this.flag = flag;
        this.position = position;
    }
}
