package listener;

/**
 * Listener slot of MessageRequestDialog (set, never called).
 */
public interface MessageRequestListener {
}
