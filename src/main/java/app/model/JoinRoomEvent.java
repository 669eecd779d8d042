package app.model;

/**
 * Asks the open screens to take the user into a room: channelId and its liveType; action 2 opens it from a list, 1 from a notice.
 */
public class JoinRoomEvent {
    public String channelId;
    public int liveType;
    public int action;

    public JoinRoomEvent(String channelId, int liveType, int action) {
        this.channelId = channelId;
        this.liveType = liveType;
        this.action = action;
    }
}
