package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Share the video of the moment (at position); shareType says where.
 */
public class VideoShareEvent {
    public MomentDetailEntity moment;
    public int position;
    public int shareType;
    public java.io.File videoFile; // the downloaded video file the story share uploads (MainActivity, OtherProfileActivity)

    public VideoShareEvent(MomentDetailEntity moment, int position, int shareType) {
        this.moment = moment;
        this.position = position;
        this.shareType = shareType;
    }
}
