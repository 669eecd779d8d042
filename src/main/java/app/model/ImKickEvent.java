package app.model;

/**
 * The user was kicked from the room: the RTM message json.
 */
public class ImKickEvent {
    public String json;

    public ImKickEvent(String json) {
        this.json = json;
    }
}
