/*
 * Serializable pair of channel id and live type strings.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class InviteParamsEntity implements Serializable {

    public String channel_id;
    public String live_type;

}
