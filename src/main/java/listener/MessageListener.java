package listener;

/**
 * Listener slot of ChatRecyclerView (set, never called: the list reports nothing yet).
 */
public interface MessageListener {
}
