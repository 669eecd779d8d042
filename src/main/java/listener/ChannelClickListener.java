package listener;

/**
 * A tap on the action button of a moment's link (join the room, play, open the event): the action
 * text, for the click statistics.
 */
public interface ChannelClickListener {
    void onChannelClick(String action);

    default void onActionClick(String action) {
        onChannelClick(action);
    }
}
