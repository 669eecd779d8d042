/*
 * Serializable value and label pair, used in PartyListEntity's mid_list.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class MidPartyEntity implements Serializable{
    public String value;
    public String label;
}
