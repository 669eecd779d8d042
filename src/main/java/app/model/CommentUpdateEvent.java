package app.model;

import com.melrinex.phtt.bean.CommentEntity;

/**
 * A comment (at position) changed in the replies screen.
 */
public class CommentUpdateEvent {
    public CommentEntity comment;
    public int position;

    public CommentUpdateEvent(CommentEntity comment, int position) {
        this.comment = comment;
        this.position = position;
    }
}
