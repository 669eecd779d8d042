package app.model;

/**
 * The match found a partner: the RTM message json.
 */
public class MatchSuccessEvent {
    public String json;

    public MatchSuccessEvent(String json) {
        this.json = json;
    }
}
