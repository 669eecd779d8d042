package listener;

/**
 * Actions of a moment's menu: delete the moment, pin/unpin it on the profile.
 */
public interface MomentDetailListener {
    void onDelete(String feedId, int position);

    void onPin();
}
