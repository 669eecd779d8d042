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
}
