package listener;

/**
 * The sort picked in the comment sort pop-ups: sortBy (1 or 2) and the label of the choice.
 */
public interface CommentMenuListener {
    void onMenuSelect(int sortBy, String label);

    default void onSortSelected(int sortBy, String label) {
        onMenuSelect(sortBy, label);
    }
}
