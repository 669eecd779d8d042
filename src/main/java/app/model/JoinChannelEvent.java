package app.model;

/**
 * Join the RTM channel channelId (type of the room).
 */
public class JoinChannelEvent {
    public String channelId;
    public int type;

    public JoinChannelEvent(String channelId, int type) {
        this.channelId = channelId;
        this.type = type;
    }
}
