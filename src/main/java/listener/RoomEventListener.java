package listener;

/**
 * Messages of the room's RTM channel, passed on by AgoraManagerService to the open room screen:
 * who sent it and the text.
 */
public interface RoomEventListener {
    void onRtmMessage(String fromUserId, String message);

    default void onRoomMessage(String fromUserId, String message) {
        onRtmMessage(fromUserId, message);
    }
}
