/*
 * A since_id string with two lists: PartyEntity items and MidPartyEntity value-label pairs.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName PartyListEntity
 */
public class PartyListEntity implements Serializable{
    public String since_id;
    public List<PartyEntity> list;
    public List<MidPartyEntity> mid_list;
}
