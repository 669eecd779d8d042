package listener;

/**
 * Listener slot of SendRateDialog (set, never called).
 */
public interface RateListener {
}
