/*
 * One page of parties plus a separate mid_list of value and label pairs.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class PartyListEntity implements Serializable{
    public List<PartyEntity> list;

    public String since_id;

    public List<MidPartyEntity> mid_list;
}
