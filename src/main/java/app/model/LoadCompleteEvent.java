package app.model;

/**
 * A list page has finished a load, with or without success; the screen that hosts it stops its
 * pull-to-refresh spinner.
 */
public class LoadCompleteEvent {

    public LoadCompleteEvent() {
    }
}
