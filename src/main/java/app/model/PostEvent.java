package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Progress of a moment being published by PostService: progress in percent; when done, success, the type of the moment (101 a repost) and the published moment.
 */
public class PostEvent {
    public boolean success;
    public int progress;
    public int type;
    public MomentDetailEntity moment;

    public PostEvent(int progress) {
        this.progress = progress;
    }

    public PostEvent(boolean success, int progress, int type, MomentDetailEntity moment) {
        this.success = success;
        this.progress = progress;
        this.type = type;
        this.moment = moment;
    }

    public PostEvent(boolean success) {
        this.success = success;
    }

    public PostEvent(int progress, int type, boolean success) {
        this.progress = progress;
        this.type = type;
        this.success = success;
    }
}
