package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * A video moment was liked or unliked (flag) in the player; position in the list.
 */
public class VideoLikeChangeEvent {
    public MomentDetailEntity moment;
    public int flag;
    public int position;

    public VideoLikeChangeEvent(MomentDetailEntity moment, int flag, int position) {
        this.moment = moment;
        this.flag = flag;
        this.position = position;
    }
}
