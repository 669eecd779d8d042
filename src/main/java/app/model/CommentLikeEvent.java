package app.model;

import com.melrinex.phtt.bean.CommentEntity;

/**
 * A comment of the moment feedId was liked or unliked (flag).
 */
public class CommentLikeEvent {
    public String feedId;
    public CommentEntity comment;
    public int flag;

    public CommentLikeEvent(String feedId, CommentEntity comment, int flag) {
        this.feedId = feedId;
        this.comment = comment;
        this.flag = flag;
    }
}
