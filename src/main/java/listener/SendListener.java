package listener;

/**
 * The send action of the chat keyboard.
 */
public interface SendListener {
    void send();
}
