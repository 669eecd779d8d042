/*
 * Holds a room mode's text, type, name, next date string and int status.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class RoomModeEntity implements Serializable {
    public String text;
    public String mode_type;
    public String mode_name;
    public String next_date;
    public int status;
}
