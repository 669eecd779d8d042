package listener;

/**
 * The number of users in a follow list changed.
 */
public interface FollowCountListener {
    void onCountChanged(int count);
}
