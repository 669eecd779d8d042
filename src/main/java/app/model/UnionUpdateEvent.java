package app.model;

/**
 * The union was created or changed.
 */
public class UnionUpdateEvent {

    public UnionUpdateEvent() {
    }
}
