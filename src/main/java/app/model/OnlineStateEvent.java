package app.model;

import java.util.Map;

/**
 * Online states of users from the RTM peer query, by user id.
 */
public class OnlineStateEvent {
    public Map states;

    public OnlineStateEvent(Map states) {
        this.states = states;
    }
}
