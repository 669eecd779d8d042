package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Share the image of the moment (at position); shareType says where.
 */
public class ImageShareEvent {
    public MomentDetailEntity moment;
    public int position;
    public int shareType;

    public ImageShareEvent(MomentDetailEntity moment, int position, int shareType) {
        this.moment = moment;
        this.position = position;
        this.shareType = shareType;
    }
}
