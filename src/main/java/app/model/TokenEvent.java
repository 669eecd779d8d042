package app.model;

/**
 * Posted by app.ui.base.HttpCallback: code 0 when the server answers 440 (the session's token is no
 * longer valid; MainActivity logs out), code 1 with the server's message for result code 10001.
 */
public class TokenEvent {
    public int code;
    public String message;

    public TokenEvent(int code) {
        this.code = code;
    }

    public TokenEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
