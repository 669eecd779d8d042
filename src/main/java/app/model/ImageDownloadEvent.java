package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Carries a moment with its like and comment counts, all stored unchecked.
 */
public class ImageDownloadEvent {
    public MomentDetailEntity moment;
    public int likeCount;
    public int commentCount;

    public ImageDownloadEvent(MomentDetailEntity moment, int likeCount, int commentCount) {
        this.moment = moment;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }
}
