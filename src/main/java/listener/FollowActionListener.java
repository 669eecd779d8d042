package listener;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.views.LoadingButton;

/**
 * The follow button of a follow-list row: its position, the button and the user.
 */
public interface FollowActionListener {
    void onFollowClick(int position, LoadingButton button, ContactUserEntity user);
}
