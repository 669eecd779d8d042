package app.model;

/**
 * The union points are now current.
 */
public class PointsChangeEvent {
    public String current;

    public PointsChangeEvent(String current) {
        this.current = current;
    }
}
