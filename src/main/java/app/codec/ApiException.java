package app.codec;

/**
 * Exception that carries an error code next to its message.
 */
public class ApiException extends Exception {

    public int code;

    /**
     * The code is kept next to the message so callers can branch on it without parsing text.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
