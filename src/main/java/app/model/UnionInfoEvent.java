package app.model;

/**
 * Reload the union info.
 */
public class UnionInfoEvent {

    public UnionInfoEvent() {
    }
}
