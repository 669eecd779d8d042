/*
 * Holds a channel id and a live type, both strings, nested inside InviteBoxEntity.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class InviteParamsEntity implements Serializable {

    public String channel_id;
    public String live_type;
}
