package listener;

/**
 * Touch listener slot of ChatRoomRecyclerView (set, never called).
 */
public interface TouchListener {
}
