package listener;

/**
 * The notification filter picked in NotifyPopupWindow: its type code, the title to show, and the
 * empty-list title, description and image for that filter.
 */
public interface FilterListener {
    void onFilterSelected(int type, String title, String emptyTitle, String emptyDes, int imgRes);
}
