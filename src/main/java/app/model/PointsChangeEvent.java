package app.model;

/**
 * The union points are now current.
 */
public class PointsChangeEvent {
    public Object current;

    public PointsChangeEvent(Object current) {
        this.current = current;
    }
}
