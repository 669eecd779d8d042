package app.model;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.views.LoadingButton;

/**
 * The follow button of a friend row (FriendsAdapter) was tapped: the contact, its position and the button, which
 * shows loading until the screen has sent the request.
 */
public class ContactFollowEvent {
    public ContactEntity contact;
    public int position;
    public LoadingButton button;

    public ContactFollowEvent(ContactEntity contact, int position, LoadingButton button) {
        this.contact = contact;
        this.position = position;
        this.button = button;
    }
}
