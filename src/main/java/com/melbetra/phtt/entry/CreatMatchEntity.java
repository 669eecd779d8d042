package com.melbetra.phtt.entry;

import java.io.Serializable;

/**
 * Result of a match request; code is a string, not a number.
 */
public class CreatMatchEntity implements Serializable {
    public String code;
    public String package_name;
    public String live_type;
    public String msg;
    public String channel_id;

}
