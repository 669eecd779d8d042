package listener;

/**
 * Listener slot of HorizontalFunLayout (set, never called).
 */
public interface OnFunImageListener {
}
