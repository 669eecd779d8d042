package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Share the moment (at position) to Facebook stories; shareType says what is shared.
 */
public class FacebookStoriesEvent {
    public MomentDetailEntity moment;
    public int position;
    public int shareType;

    public FacebookStoriesEvent(MomentDetailEntity moment, int position, int shareType) {
        this.moment = moment;
        this.position = position;
        this.shareType = shareType;
    }
}
