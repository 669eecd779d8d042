package app.model;

/**
 * Go to the next page of the guide.
 */
public class NextPageEvent {

    public NextPageEvent() {
    }
}
