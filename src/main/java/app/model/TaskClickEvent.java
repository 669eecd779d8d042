package app.model;

/**
 * A daily task was tapped and its own screen is opening; the check-in screen closes on it.
 */
public class TaskClickEvent {

    public TaskClickEvent() {
    }
}
