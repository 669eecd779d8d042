/*
 * Pairs a contact user with an int contact type, both given to the constructor and held in public
 * fields.
 */
package app.model;

import com.melrinex.phtt.bean.ContactUserEntity;

public class ContactUserHolder {
    public ContactUserEntity contactUser;
    public int contactType;

    public ContactUserHolder(ContactUserEntity contactUser, int contactType) {
        this.contactUser = contactUser;
        this.contactType = contactType;
    }
}
