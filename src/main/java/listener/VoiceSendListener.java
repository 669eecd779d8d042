package listener;

/**
 * A voice message was recorded: the file path and its duration in seconds.
 */
public interface VoiceSendListener {
    void onSend(String path, int duration);
}
