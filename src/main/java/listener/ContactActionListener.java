package listener;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.views.LoadingButton;

/**
 * The action button of a blocked-contact row: its position, the button and the contact.
 */
public interface ContactActionListener {
    void onActionClick(int position, LoadingButton button, ContactUserEntity contact);
}
