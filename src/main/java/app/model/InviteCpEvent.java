package app.model;

/**
 * A couple invitation: the RTM message json.
 */
public class InviteCpEvent {
    public String json;

    public InviteCpEvent(String json) {
        this.json = json;
    }
}
