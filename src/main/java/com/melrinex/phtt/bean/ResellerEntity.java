/*
 * Holds one reseller record: balance and coins as strings, a long created_at, user guid and name,
 * avatar, type and query id.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ResellerEntity implements Serializable {

    public String balance;
    public long created_at;
    public String user_guid;
    public String type;
    public String username;
    public String avatar;
    public String coins;
    public String query_id;
}
