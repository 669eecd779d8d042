package listener;

/**
 * A tap on an item of a list (share channels, nations, questions, photos): its position.
 */
public interface AudienceClickListener {
    void onItemClick(int position);
}
