/*
 * A value and label string pair. PartyListEntity keeps a list of these as mid_list.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName MidPartyEntity
 */
public class MidPartyEntity implements Serializable {
    public String value;
    public String label;
}
