package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * Pairs a user guid with a slot number held as a string.
 */
public class SendGiftEntity implements Serializable {

    public String guid;

    public String slot_number;

    public SendGiftEntity(String guid, String slot_number) {

        this.guid = guid;
        this.slot_number = slot_number;
    }

    // A receiver is one user, so two entries for the same guid are the same receiver.
    @Override
    public boolean equals(Object o) {
        return o instanceof SendGiftEntity && java.util.Objects.equals(guid, ((SendGiftEntity) o).guid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(guid);
    }
}
