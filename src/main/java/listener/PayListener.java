package listener;

/**
 * Listener slot of SendPayDialog (set, never called).
 */
public interface PayListener {
}
