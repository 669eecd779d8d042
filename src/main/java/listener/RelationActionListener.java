package listener;

/**
 * A follow/unfollow tap on a user row: its position, the user id and the current relation.
 */
public interface RelationActionListener {
    void onRelationAction(int position, String userId, int relation);
}
