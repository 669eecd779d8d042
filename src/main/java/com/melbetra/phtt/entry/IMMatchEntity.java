/*
 * Holds a match notice, with its text and the sending and receiving users.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class IMMatchEntity implements Serializable {
    public String msg;
    public UserEntity from;
    public UserEntity to;
}
