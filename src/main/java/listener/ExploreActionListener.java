package listener;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Taps on a moment card of the feed lists (follow the author, like, open the topic, share). The
 * adapters call these under several names; the defaults route each of those to the one method
 * the screens implement.
 */
public interface ExploreActionListener {
    void onLikeClick(MomentDetailEntity moment);

    void onFollowClick(MomentDetailEntity moment, LoadingController controller);

    void onTopicClick(MomentDetailEntity moment);

    void onShareClick(MomentDetailEntity moment, int position);

    default void like(MomentDetailEntity moment) {
        onLikeClick(moment);
    }

    default void onLikeToggle(MomentDetailEntity moment) {
        onLikeClick(moment);
    }

    default void follow(MomentDetailEntity moment, LoadingController controller) {
        onFollowClick(moment, controller);
    }

    default void followUser(MomentDetailEntity moment, LoadingController controller) {
        onFollowClick(moment, controller);
    }

    default void topic(MomentDetailEntity moment) {
        onTopicClick(moment);
    }

    default void openTopic(MomentDetailEntity moment) {
        onTopicClick(moment);
    }

    default void share(MomentDetailEntity moment, int position) {
        onShareClick(moment, position);
    }

    default void onItemClick(MomentDetailEntity moment, int position) {
        onShareClick(moment, position);
    }

    default void onMomentAction(MomentDetailEntity moment, int position) {
        onShareClick(moment, position);
    }

    /**
     * The pin button of a card; no screen pins from the list.
     */
    default void pin(MomentDetailEntity moment) {
    }
}
