package listener;

import com.melrinex.phtt.bean.CommentEntity;

/**
 * Taps in a comment row: open its replies, open an attached image, like/unlike, reply.
 */
public interface CommentActionListener {
    void onDetailClick(CommentEntity entity, int position);

    void onImageClick(String url);

    void onPostLike(CommentEntity entity, boolean isLike);

    void onReplyClick(CommentEntity entity, int position);
}
