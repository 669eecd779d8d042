package app.model;

/**
 * An API response the main screen has to react to.
 */
public class ApiResponseEvent {

    public ApiResponseEvent() {
    }
}
