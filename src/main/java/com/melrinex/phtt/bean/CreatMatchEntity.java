/*
 * Serializable holder of eight string fields; match_type alone starts as an empty string, and the
 * rest start as null.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class CreatMatchEntity implements Serializable {
    public String match_type = "" ;
    public String channel_id;
    public String game_id;
    public String code;
    public String msg;
    public String status_code;
    public String live_type;
    public String package_name;
}
