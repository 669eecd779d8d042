/*
 * Holds one gift-sending record: the gift ids and types, the sender's name and small avatar, the
 * gift name, the count and the receiving users.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class GiftListInfoEntity {
    public String gift_guid;
    public String guid;
    public String gift_type;
    public String type;
    public String  username;
    public String avatar_small;
    public String gift_name;
    public int num;
    public List<UserEntity> receivers;
}
