package listener;

/**
 * Pull-to-refresh and load-more of the lists (BaseRecyclerView and the list screens): onRefresh
 * reloads the first page, onLoadMore asks for the next one.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();

    /**
     * The retry button of a failed list; nothing unless the screen handles it.
     */
    default void onRetry() {
    }
}
