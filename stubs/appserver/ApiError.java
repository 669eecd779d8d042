/*
 * Part of the stand-in for the app's own API server (see AppServer).
 */
package appserver;

/**
 * A refused request: becomes an HttpResult with this code and message (HTTP 200 unless the
 * server says otherwise), which the app's HttpCallback hands to onFail or its code handlers.
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
