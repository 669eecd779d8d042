/*
 * Serializable match message carrying a sender, a receiver and a text.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class IMMatchEntity implements Serializable {
    public UserEntity to;
    public UserEntity from;
    public String msg;
}
