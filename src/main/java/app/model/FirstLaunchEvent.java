package app.model;

/**
 * The app started for the first time.
 */
public class FirstLaunchEvent {

    public FirstLaunchEvent() {
    }
}
