package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Share the moment (at position) to Facebook; shareType says what is shared.
 */
public class FacebookShareEvent {
    public MomentDetailEntity moment;
    public int position;
    public int shareType;

    public FacebookShareEvent(MomentDetailEntity moment, int position, int shareType) {
        this.moment = moment;
        this.position = position;
        this.shareType = shareType;
    }
}
